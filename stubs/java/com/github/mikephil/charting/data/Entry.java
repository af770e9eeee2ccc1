// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.data;

/** One point: a value at an x index. */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** The value. */
    public float getVal() {
        return val;
    }

    /** The x index (the slot of its x label). */
    public int getXIndex() {
        return xIndex;
    }
}
