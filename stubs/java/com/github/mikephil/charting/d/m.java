// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Combined data: the x labels plus at most one line data and one bar data. */
public class m {

    /** The x labels: one slot each. */
    public final String[] xValues;
    private p lineData;
    private a_2 barData;

    public m(String[] xValues) {
        this.xValues = xValues;
    }

    /** Sets the bar data (replacing any earlier one). */
    public void a(a_2 data) {
        barData = data;
    }

    /** Sets the line data (replacing any earlier one). */
    public void a(p data) {
        lineData = data;
    }

    /** All sets, line sets first, then bar sets; the list itself cannot be changed. */
    public List<n> j() {
        List<n> all = new ArrayList<n>();
        if (lineData != null) {
            all.addAll(lineData.sets);
        }
        if (barData != null) {
            all.addAll(barData.sets);
        }
        return Collections.unmodifiableList(all);
    }
}
