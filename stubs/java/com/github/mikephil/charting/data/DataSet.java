// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis.AxisDependency;

import java.util.ArrayList;
import java.util.List;

/** A list of points in one colour. The label, value text and axis are not used here. */
public class DataSet {

    private final List<Entry> yVals;
    /**
     * 0 until setColor; MPAndroidChart starts with a default colour.
     */
    private int color;
    private boolean drawValues = true;

    /**
     * Copies the list and drops the label; MPAndroidChart keeps the caller's list and the label.
     */
    public DataSet(List<? extends Entry> yVals, String label) {
        this.yVals = new ArrayList<Entry>(yVals);
    }

    /** The points. */
    public List<Entry> getYVals() {
        return yVals;
    }

    /** Whether the values are written next to the points (they are not drawn here). */
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    /** Whether the values are written next to the points. */
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Colour of the bars or line. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Colour of the bars or line. */
    public int getColor() {
        return color;
    }

    /** Colour of the value text: ignored. */
    public void setValueTextColor(int color) {
    }

    /** Size of the value text: ignored. */
    public void setValueTextSize(float size) {
    }

    /** The y axis the set is plotted against: ignored, both axes share one scale. */
    public void setAxisDependency(AxisDependency dependency) {
    }
}
