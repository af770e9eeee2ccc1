/*
 * Text span that draws and measures its range with a given Typeface object instead of a family
 * looked up by name, and paints the range red. updateDrawState and updateMeasureState both call
 * applyStyle, so measured width matches what is drawn.
 */
package ir.prinorix.menhaj;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    /**
     * Set once in the constructor and used for every measure and draw.
     */
    private final Typeface typeface;
    public CustomTypefaceSpan(String family,Typeface t) {
        super(family);
        this.typeface=t;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyStyle(ds,this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint,this.typeface);
    }

    private static void applyStyle(Paint paint,Typeface t) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Styles the current paint had that t lacks, with BOLD = 1 and ITALIC = 2. A BOLD_ITALIC
        // (3) paint with a NORMAL (0) t gives 3, so both bold and skew are faked; a BOLD t gives
        // 2, so only the skew is applied.
        int fake = oldStyle & ~t.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative horizontal skew imitates italic when the typeface itself has no italic
            // style.
            paint.setTextSkewX(-0.25f);
        }
        // The color is applied in the measure pass as well as the draw pass, since both call this
        // method.
        paint.setColor(Color.RED);
        paint.setTypeface( t);
    }

}
