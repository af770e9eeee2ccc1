package ir.prinorix.menhaj;

import android.view.View;

final class ArabicDismissClickListener implements android.view.View.OnClickListener {
    final litner host;

    ArabicDismissClickListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // Opens the language menu for "ar", then closes the settings popup.
        host.showLanguageMenu("ar");
        host.settingsPopup.dismiss();
    }
}
