/*
 * Settings popup handler in the litner screen that opens the "fr" style popup and then closes the
 * settings popup.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LitnerPersianStyleClickListener implements android.view.View.OnClickListener {
    final litner host;

    LitnerPersianStyleClickListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // Opens the style popup for "fr", then closes the settings popup.
        host.showStylePopup("fr");
        // settingsPopup must exist here, since it is dismissed unguarded.
        host.settingsPopup.dismiss();
    }
}
