// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.d;

import java.util.ArrayList;
import java.util.List;

/** Line data: a list of line sets. */
public class p {

    final List<q> sets = new ArrayList<q>();

    public p() {
    }

    /** Adds a set. */
    public void a(q set) {
        sets.add(set);
    }
}
