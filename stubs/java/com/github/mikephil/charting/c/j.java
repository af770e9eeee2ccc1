// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.c;

/** The x axis (returned by CombinedChart.w()); it has no labels here. */
public class j {

    /** Sets the label position: ignored. */
    public void a(k position) {
    }
}
