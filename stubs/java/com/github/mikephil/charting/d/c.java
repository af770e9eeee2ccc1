// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.d;

/** One bar: a value at an x index. */
public class c extends o {

    public c(float value, int xIndex) {
        super(value, xIndex);
    }
}
