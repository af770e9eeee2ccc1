// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.components;

/** The x axis (returned by CombinedChart.getXAxis()); it has no labels here. */
public class XAxis {

    /** Where the x axis labels go. */
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED
    }

    /** Sets the label position: ignored. */
    public void setPosition(XAxisPosition position) {
    }
}
