// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.d;

import java.util.List;

/** A line: the common set settings plus line and circle settings. */
public class q extends n {

    private float lineWidth = 1f;
    private int circleColor;
    private float circleSize = 4f;
    private int fillColor;
    private boolean cubic;

    public q(List<o> entries, String label) {
        super(entries, label);
    }

    /** Line width. */
    public void c(float width) {
        this.lineWidth = width;
    }

    /** Colour of the point circles. */
    public void g(int color) {
        this.circleColor = color;
    }

    /** Size of the point circles. */
    public void b(float size) {
        this.circleSize = size;
    }

    /** Fill colour under the line. */
    public void h(int color) {
        this.fillColor = color;
    }

    /** Whether the line is drawn as a cubic curve. */
    public void b(boolean cubic) {
        this.cubic = cubic;
    }
}
