/*
 * Settings popup handler in the litner screen for the Persian font option. It holds only the
 * litner reference.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LitnerPersianFontMenuClickListener implements android.view.View.OnClickListener {
    final litner host;

    LitnerPersianFontMenuClickListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // Opens showPersianFontDialog, then closes the settings popup.
        host.showPersianFontDialog();
        // settingsPopup is dismissed without a null check, so it must exist when this runs.
        host.settingsPopup.dismiss();
    }
}
