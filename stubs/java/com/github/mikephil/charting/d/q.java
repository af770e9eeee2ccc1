// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.d;

import java.util.List;

/** A line, drawn straight from point to point; its width, circles, fill and curve are ignored. */
public class q extends n {

    public q(List<o> entries, String label) {
        super(entries, label);
    }

    /** Line width: ignored. */
    public void c(float width) {
    }

    /** Colour of the point circles: ignored. */
    public void g(int color) {
    }

    /** Size of the point circles: ignored. */
    public void b(float size) {
    }

    /** Fill colour under the line: ignored. */
    public void h(int color) {
    }

    /** Whether the line is drawn as a cubic curve: ignored. */
    public void b(boolean cubic) {
    }
}
