/*
 * Shrinks litner's word or meaning text size by one per click and saves the font style.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LitnerTextSizeDecreaseListener implements android.view.View.OnClickListener {
    final litner host;

    LitnerTextSizeDecreaseListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // arabicMode decides whether the word or the meaning size shrinks by one. The value is not
        // clamped before saving.
        if (host.arabicMode) {
            // The sizes are boxed Integers, so a null wordTextSize throws at intValue. For
            // example, 20 becomes 19.
            host.wordTextSize = Integer.valueOf(-1 + host.wordTextSize.intValue());
        } else {
            host.meaningTextSize = Integer.valueOf(-1 + host.meaningTextSize.intValue());
        }
        host.saveFontStyle();
    }
}
