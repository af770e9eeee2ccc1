// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API) as report1.java
// and repchart.java call it. Written from those callers, not from the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * A plain View that draws the data it is given over its background: one slot per x label, bars
 * as rectangles and lines as polylines in their set's colour, the largest value reaching the
 * top. Descriptions, grids, axes, shadows and value labels are not drawn.
 */
public class CombinedChart extends View {

    /** Draw order of a combined chart's layers. */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private final YAxis leftAxis = new YAxis();
    private final YAxis rightAxis = new YAxis();
    private final XAxis xAxis = new XAxis();
    private CombinedData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Description text: not drawn. */
    public void setDescription(String description) {
    }

    /** Whether the grid background is drawn: it never is. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** Whether bar shadows are drawn: they never are. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /** Order of the layers: bars are always drawn first, lines over them. */
    public void setDrawOrder(DrawOrder[] order) {
    }

    /** Left y axis. */
    public YAxis getAxisLeft() {
        return leftAxis;
    }

    /** Right y axis. */
    public YAxis getAxisRight() {
        return rightAxis;
    }

    /** X axis. */
    public XAxis getXAxis() {
        return xAxis;
    }

    /** Sets the data shown. */
    public void setData(CombinedData data) {
        this.data = data;
    }

    /** The data last set, or null. */
    public CombinedData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, where the library draws its no-data text.
        if (data == null || data.getXValCount() == 0) {
            return;
        }
        // Values are scaled from zero so that the largest reaches the very top, while the
        // library's y axis leaves space above the top value by default.
        float max = 0;
        for (DataSet set : data.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                max = Math.max(max, entry.getVal());
            }
        }
        if (max <= 0) {
            return;
        }
        float slot = (float) getWidth() / data.getXValCount();
        float height = getHeight();
        for (DataSet set : data.getDataSets()) {
            if (set instanceof BarDataSet) {
                paint.setColor(set.getColor());
                paint.setStyle(Paint.Style.FILL);
                for (Entry entry : set.getYVals()) {
                    float left = entry.getXIndex() * slot;
                    canvas.drawRect(left + slot / 5, height - entry.getVal() / max * height, left + slot * 4 / 5, height, paint);
                }
            }
        }
        for (DataSet set : data.getDataSets()) {
            if (!(set instanceof BarDataSet)) {
                paint.setColor(set.getColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
                // Lines are drawn as plain segments between points, without the circles that the
                // library's line sets draw at each point by default.
                for (int i = 1; i < set.getYVals().size(); i++) {
                    Entry from = set.getYVals().get(i - 1);
                    Entry to = set.getYVals().get(i);
                    canvas.drawLine((from.getXIndex() + 0.5f) * slot, height - from.getVal() / max * height,
                            (to.getXIndex() + 0.5f) * slot, height - to.getVal() / max * height, paint);
                }
            }
        }
    }
}
