// Stand-in for the circle-menu library's CircleImageView (com.srf.circlemenu.view), used from
// the app's layouts inside CircleLayout. Written from the app's callers, not from the library.
package com.srf.circlemenu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with a name. The library had its own XML attribute for the name, but there is no
 * attrs.xml for it here, so the name is taken from android:contentDescription, or, when that is
 * empty, from android:tag (as text). The name is written over the image so the item reads.
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(getHeight() / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getName(), getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }

    /** The item's name: contentDescription, else tag, else "". */
    public String getName() {
        CharSequence description = getContentDescription();
        if (description != null && description.length() > 0) {
            return description.toString();
        }
        Object tag = getTag();
        return tag == null ? "" : tag.toString();
    }
}
