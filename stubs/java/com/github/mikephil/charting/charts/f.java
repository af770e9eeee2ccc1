// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.charts;

/** Draw order of a combined chart's layers. */
public enum f {
    BAR, BUBBLE, LINE, CANDLE, SCATTER
}
