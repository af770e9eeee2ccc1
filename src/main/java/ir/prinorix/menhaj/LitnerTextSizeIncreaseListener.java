/*
 * Click handler for a litner screen's size-increase control. It grows host.wordTextSize or
 * host.meaningTextSize, then has the host persist the new style through saveFontStyle.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LitnerTextSizeIncreaseListener implements android.view.View.OnClickListener {
    final litner host;

    LitnerTextSizeIncreaseListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // arabicMode decides whether the word or the meaning size grows by one. The value is not
        // clamped before saving.
        if (host.arabicMode) {
            // Example: a word size of 20 becomes 21. A new boxed Integer replaces the field.
            host.wordTextSize = Integer.valueOf(1 + host.wordTextSize.intValue());
        } else {
            host.meaningTextSize = Integer.valueOf(1 + host.meaningTextSize.intValue());
        }
        host.saveFontStyle();
    }
}
