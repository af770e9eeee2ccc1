// Stand-in for MPAndroidChart (com.github.mikephil.charting, obfuscated 2.x names) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.c.j;
import com.github.mikephil.charting.c.l;
import com.github.mikephil.charting.d.b;
import com.github.mikephil.charting.d.m;
import com.github.mikephil.charting.d.n;
import com.github.mikephil.charting.d.o;

/**
 * A plain View that draws the data it is given over its background: one slot per x label, bars
 * as rectangles and lines as polylines in their set's colour, the largest value reaching the
 * top. Descriptions, grids, axes, shadows and value labels are not drawn.
 */
public class CombinedChart extends View {

    private final l leftAxis = new l();
    private final l rightAxis = new l();
    private final j xAxis = new j();
    private m data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Description text: not drawn. */
    public void a(String description) {
    }

    /** Whether the grid background is drawn: it never is. */
    public void a(boolean drawGridBackground) {
    }

    /** Whether bar shadows are drawn: they never are. */
    public void b(boolean drawBarShadow) {
    }

    /** Order of the layers: bars are always drawn first, lines over them. */
    public void a(f[] order) {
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.xValues.length == 0) {
            return;
        }
        float max = 0;
        for (n set : data.j()) {
            for (o entry : set.entries) {
                max = Math.max(max, entry.value);
            }
        }
        if (max <= 0) {
            return;
        }
        float slot = (float) getWidth() / data.xValues.length;
        float height = getHeight();
        for (n set : data.j()) {
            if (set instanceof b) {
                paint.setColor(set.color);
                paint.setStyle(Paint.Style.FILL);
                for (o entry : set.entries) {
                    float left = entry.xIndex * slot;
                    canvas.drawRect(left + slot / 5, height - entry.value / max * height, left + slot * 4 / 5, height, paint);
                }
            }
        }
        for (n set : data.j()) {
            if (!(set instanceof b)) {
                paint.setColor(set.color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
                for (int i = 1; i < set.entries.size(); i++) {
                    o from = set.entries.get(i - 1);
                    o to = set.entries.get(i);
                    canvas.drawLine((from.xIndex + 0.5f) * slot, height - from.value / max * height,
                            (to.xIndex + 0.5f) * slot, height - to.value / max * height, paint);
                }
            }
        }
    }
}
