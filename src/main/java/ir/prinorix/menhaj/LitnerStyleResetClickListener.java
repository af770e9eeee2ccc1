/*
 * Reset option handler in litner's settings popup. The reset itself is done by resetFontStyle.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LitnerStyleResetClickListener implements View.OnClickListener {
    final litner activity;

    LitnerStyleResetClickListener(litner litner) {
        this.activity = litner;
    }

    public final void onClick(View buttonView) {
        // Runs resetFontStyle before closing the settings popup; nothing is saved here.
        this.activity.resetFontStyle();
        // settingsPopup is dismissed without a null check, so it must exist.
        this.activity.settingsPopup.dismiss();
    }
}
