// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.data;

import java.util.List;

/** A line, drawn straight from point to point; its width, circles, fill and curve are ignored. */
public class LineDataSet extends DataSet {

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Line width: ignored. */
    public void setLineWidth(float width) {
    }

    /** Colour of the point circles: ignored. */
    public void setCircleColor(int color) {
    }

    /** Size of the point circles: ignored. */
    public void setCircleSize(float size) {
    }

    /** Fill colour under the line: ignored. */
    public void setFillColor(int color) {
    }

    /** Whether the line is drawn as a cubic curve: ignored. */
    public void setDrawCubic(boolean enabled) {
    }
}
