// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.c.j;
import com.github.mikephil.charting.c.l;
import com.github.mikephil.charting.d.m;

/**
 * A plain View that keeps the settings and data it is given and draws nothing but its
 * background.
 */
public class CombinedChart extends View {

    private String description = "";
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private f[] drawOrder = f.values();
    private final l leftAxis = new l();
    private final l rightAxis = new l();
    private final j xAxis = new j();
    private m data;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Description text. */
    public void a(String description) {
        this.description = description;
    }

    /** Whether the grid background is drawn. */
    public void a(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    /** Whether bar shadows are drawn. */
    public void b(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
    }

    /** Order in which the layers are drawn, first at the back. */
    public void a(f[] order) {
        this.drawOrder = order;
    }

    /** Left y axis. */
    public l u() {
        return leftAxis;
    }

    /** Right y axis. */
    public l v() {
        return rightAxis;
    }

    /** X axis. */
    public j w() {
        return xAxis;
    }

    /** Sets the data shown. */
    public void a(m data) {
        this.data = data;
    }

    /** The data last set, or null. */
    public m Q() {
        return data;
    }
}
