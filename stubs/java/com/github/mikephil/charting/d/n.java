// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.d;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of points with its drawing settings. Values are drawn by default. */
public class n {

    private final List<o> entries;
    private final String label;
    private int color;
    private int valueTextColor;
    private float valueTextSize;
    private com.github.mikephil.charting.c.m axisDependency = com.github.mikephil.charting.c.m.LEFT;
    private boolean drawValues = true;

    public n(List<? extends o> entries, String label) {
        this.entries = new ArrayList<o>(entries);
        this.label = label;
    }

    /** Whether the values are written next to the points. */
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

    /** Colour of the value text. */
    public void e(int color) {
        this.valueTextColor = color;
    }

    /** Size of the value text. */
    public void a(float size) {
        this.valueTextSize = size;
    }

    /** The y axis the set is plotted against. */
    public void a(com.github.mikephil.charting.c.m axis) {
        this.axisDependency = axis;
    }
}
