// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Line data: a list of line sets. */
public class LineData {

    final List<LineDataSet> dataSets = new ArrayList<LineDataSet>();

    public LineData() {
    }

    /** Adds a set. */
    public void addDataSet(LineDataSet d) {
        dataSets.add(d);
    }
}
