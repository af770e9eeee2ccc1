// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Bar data: a list of bar sets. */
public class BarData {

    final List<BarDataSet> dataSets = new ArrayList<BarDataSet>();

    public BarData() {
    }

    /** Adds a set. */
    public void addDataSet(BarDataSet d) {
        dataSets.add(d);
    }
}
