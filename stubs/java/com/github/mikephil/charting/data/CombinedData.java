// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Combined data: the x labels plus at most one line data and one bar data. */
public class CombinedData {

    /** The x labels: one slot each. */
    private final String[] xVals;
    private LineData lineData;
    private BarData barData;

    public CombinedData(String[] xVals) {
        this.xVals = xVals;
    }

    /** Number of x labels (slots). */
    public int getXValCount() {
        return xVals.length;
    }

    /** Sets the bar data (replacing any earlier one). */
    public void setData(BarData data) {
        barData = data;
    }

    /** Sets the line data (replacing any earlier one). */
    public void setData(LineData data) {
        lineData = data;
    }

    /** All sets, line sets first, then bar sets; the list itself cannot be changed. */
    public List<DataSet> getDataSets() {
        // Built fresh and read-only on each call; MPAndroidChart's getDataSets returns its own
        // live list, gathered as setData is called.
        List<DataSet> all = new ArrayList<DataSet>();
        if (lineData != null) {
            all.addAll(lineData.dataSets);
        }
        if (barData != null) {
            all.addAll(barData.dataSets);
        }
        return Collections.unmodifiableList(all);
    }
}
