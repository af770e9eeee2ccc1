// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.c;

/** A y axis (returned by CombinedChart.u() left and v() right); it is not drawn here. */
public class l {

    /** Whether grid lines are drawn: ignored. */
    public void a(boolean drawGridLines) {
    }
}
