/*
 * Paints a 256 by 256 pixel square for picking saturation and value at one hue, taken from the hue
 * field on every draw. A vertical white-to-black gradient is multiplied with a horizontal
 * white-to-hue gradient. As a result the top-left corner is white, the top-right corner is the
 * full hue and the bottom edge is black.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class AmbilWarnaKotak extends View {
    Paint paint;
    Shader blackWhiteShader;
    Shader hueShader;
    float hue;
    float[] hsv = new float[3];
    float borderWidth;

    public AmbilWarnaKotak(Context context) {
        this(context, null);
    }

    public AmbilWarnaKotak(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AmbilWarnaKotak(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.borderWidth = context.getResources().getDimension(R.dimen.ambilwarna_spacer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint;
        if (this.paint == null) {
            this.paint = new Paint();
            // -1 and -16777216 are opaque white and opaque black as ARGB ints. This gradient never
            // changes, so it is built only once, together with the Paint.
            this.blackWhiteShader = new LinearGradient(0.0f, 0.0f, 0.0f, 256.0f, -1, -16777216, Shader.TileMode.CLAMP);
        }
        this.hsv[0] = this.hue;
        this.hsv[1] = 1.0f;
        this.hsv[2] = 1.0f;
        // Saturation and value are fixed at 1, so the right edge is the pure hue. This shader is
        // rebuilt on every draw so that it picks up the current hue.
        this.hueShader = new LinearGradient(0.0f, 0.0f, 256.0f, 0.0f, -1, Color.HSVToColor(this.hsv), Shader.TileMode.CLAMP);
        // MULTIPLY scales the hue gradient by the brightness of the vertical gradient. For
        // example, the bottom-right pixel is the full hue times black, which is black.
        Shader composeShader = new ComposeShader(this.blackWhiteShader, this.hueShader, PorterDuff.Mode.MULTIPLY);
        paint = this.paint;
        paint.setShader(composeShader);
        canvas.drawRect(0.0f, 0.0f, 256.0f, 256.0f, this.paint);
    }
}
