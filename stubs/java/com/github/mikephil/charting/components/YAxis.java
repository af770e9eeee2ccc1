// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.components;

/** A y axis (returned by CombinedChart.getAxisLeft() and getAxisRight()); it is not drawn here. */
public class YAxis {

    /** Which y axis a data set is plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Whether grid lines are drawn: ignored. */
    public void setDrawGridLines(boolean drawGridLines) {
    }
}
