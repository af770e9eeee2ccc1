/*
 * TextView whose three constructors all set a font loaded from the app's assets, so it applies
 * whether the view is built in code or inflated from XML.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        applyFont();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    /**
     * Builds a new Typeface from the asset on every construction, with no caching between views.
     */
    private void applyFont() {
        // apply font to this TextView as default
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "B-Mitra.ttf");
        setTypeface(typeface, Typeface.NORMAL);
    }
}
