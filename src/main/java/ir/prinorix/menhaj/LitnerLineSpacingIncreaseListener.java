/*
 * Raises one line-spacing value of the litner screen by 0.1 per click, chosen by arabicMode, and
 * saves it with saveFontStyle.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LitnerLineSpacingIncreaseListener implements android.view.View.OnClickListener {
    final litner host;

    LitnerLineSpacingIncreaseListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        if (host.arabicMode) {
            // Adds 0.1 in floating point, so repeated clicks can accumulate small rounding
            // differences.
            host.wordLineSpacing += 0.1;
        } else {
            // Without arabicMode the meaning spacing changes instead, so 1.0 becomes about 1.1.
            host.meaningLineSpacing += 0.1;
        }
        host.saveFontStyle();
    }
}
