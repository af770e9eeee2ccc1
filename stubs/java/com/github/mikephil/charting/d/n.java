// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.d;

import java.util.ArrayList;
import java.util.List;

/** A list of points in one colour. The label, value text and axis are not used here. */
public class n {

    public final List<o> entries;
    public int color;
    private boolean drawValues = true;

    public n(List<? extends o> entries, String label) {
        this.entries = new ArrayList<o>(entries);
    }

    /** Whether the values are written next to the points (they are not drawn here). */
    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }

    /** Whether the values are written next to the points. */
    public boolean s() {
        return drawValues;
    }

    /** Colour of the bars or line. */
    public void c(int color) {
        this.color = color;
    }

    /** Colour of the value text: ignored. */
    public void e(int color) {
    }

    /** Size of the value text: ignored. */
    public void a(float size) {
    }

    /** The y axis the set is plotted against: ignored, both axes share one scale. */
    public void a(com.github.mikephil.charting.c.m axis) {
    }
}
