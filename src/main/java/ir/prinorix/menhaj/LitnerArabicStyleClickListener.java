/*
 * Settings popup handler in the litner screen that opens the "ar" style popup.
 * LitnerPersianStyleClickListener does the same with "fr".
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LitnerArabicStyleClickListener implements android.view.View.OnClickListener {
    final litner host;

    LitnerArabicStyleClickListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // Opens the style popup for "ar", then closes the settings popup.
        host.showStylePopup("ar");
        // settingsPopup is dismissed unguarded, so it must exist here.
        host.settingsPopup.dismiss();
    }
}
