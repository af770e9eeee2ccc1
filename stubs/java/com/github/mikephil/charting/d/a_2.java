// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.d;

import java.util.ArrayList;
import java.util.List;

/** Bar data: a list of bar sets. */
public class a_2 {

    final List<b> sets = new ArrayList<b>();

    public a_2() {
    }

    /** Adds a set. */
    public void a(b set) {
        sets.add(set);
    }
}
