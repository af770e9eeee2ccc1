package ir.prinorix.menhaj;

import android.view.View;

final class ConfirmSecondClickListener implements android.view.View.OnClickListener {
    final litner host;

    ConfirmSecondClickListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // Opens showPersianFontDialog, then closes the settings popup.
        host.showPersianFontDialog();
        host.settingsPopup.dismiss();
    }
}
