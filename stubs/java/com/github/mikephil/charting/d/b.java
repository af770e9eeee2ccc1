// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.d;

import java.util.List;

/** A set of bars. */
public class b extends n {

    public b(List<c> entries, String label) {
        super(entries, label);
    }
}
