/*
 * Settings popup handler in the litner screen for the word font option. It keeps only the litner
 * reference.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LitnerArabicFontMenuClickListener implements android.view.View.OnClickListener {
    final litner host;

    LitnerArabicFontMenuClickListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // Opens the word font dialog, then closes the settings popup.
        host.showFontDialog();
        // settingsPopup is dismissed without a null check, so it must exist when this runs.
        host.settingsPopup.dismiss();
    }
}
