// Stand-in for the circle-menu library's CircleLayout (com.srf.circlemenu.view), used from the
// app's layouts (mfino.xml, R.id.main_circle_layout), with the library's listener interfaces.
// Written from the app's callers (main, SampleActivity), not from the library: no rotation
// animation, no fling.
package com.srf.circlemenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on a circle, the first one at the top, going clockwise.
 * The first child starts as the selected item.
 * A tap on a child first makes it the selected item, if it was not already: the item-selected
 * listener is called with the child and its name, then the rotation-finished listener with
 * the child. The item-click listener is then called with the child and its name
 * ({@link CircleImageView#getName()}; "" for other views).
 * A tap elsewhere on the layout calls the centre-click listener.
 * Children get this layout's click listener when added, so child.performClick() counts as a tap.
 */
public class CircleLayout extends ViewGroup {

    private OnCenterClickListener centreListener;
    private OnRotationFinishedListener rotationListener;
    private OnItemClickListener clickListener;
    private OnItemSelectedListener selectedListener;
    private View selected;
    private float downX;
    private float downY;

    private final View.OnClickListener childClick = new View.OnClickListener() {
        @Override
        public void onClick(View child) {
            tapChild(child);
        }
    };

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called when the centre of the circle (no child) is tapped. */
    public interface OnCenterClickListener {
        void onCenterClick();
    }

    /** Called with the child that has come to rest as the selected item. */
    public interface OnRotationFinishedListener {
        void onRotationFinished(View view);
    }

    /** Called with the tapped child and its name. */
    public interface OnItemClickListener {
        void onItemClick(View view, String name);
    }

    /** Called with the child that became the selected item and its name. */
    public interface OnItemSelectedListener {
        void onItemSelected(View view, String name);
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {
        centreListener = listener;
    }

    public void setOnRotationFinishedListener(OnRotationFinishedListener listener) {
        rotationListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    /** The selected child: the first child until another one is tapped; null without children. */
    public View getSelectedItem() {
        if (selected == null || selected.getParent() != this) {
            selected = getChildCount() > 0 ? getChildAt(0) : null;
        }
        return selected;
    }

    private static String nameOf(View child) {
        return child instanceof CircleImageView ? ((CircleImageView) child).getName() : "";
    }

    private void tapChild(View child) {
        String name = nameOf(child);
        if (child != getSelectedItem()) {
            selected = child;
            if (selectedListener != null) {
                selectedListener.onItemSelected(child, name);
            }
            if (rotationListener != null) {
                rotationListener.onRotationFinished(child);
            }
        }
        if (clickListener != null) {
            clickListener.onItemClick(child, name);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(childClick);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    if (centreListener != null) {
                        centreListener.onCenterClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int childSpecW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int childSpecH = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();
                child.measure(getChildMeasureSpec(childSpecW, 0, lp.width),
                        getChildMeasureSpec(childSpecH, 0, lp.height));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int biggest = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            biggest = Math.max(biggest, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        float centreX = width / 2f;
        float centreY = height / 2f;
        float radius = Math.max(0f, Math.min(width, height) / 2f - biggest / 2f);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            double angle = Math.toRadians(-90.0 + 360.0 * i / count);
            int cx = Math.round(centreX + (float) (radius * Math.cos(angle)));
            int cy = Math.round(centreY + (float) (radius * Math.sin(angle)));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }
}
