package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class OpenHelpClickListener implements View.OnClickListener {
    final litner activity;

    OpenHelpClickListener(litner litner) {
        this.activity = litner;
    }

    public final void onClick(View buttonView) {
        // help.mode is static and is set before the help activity starts.
        help.mode = 3;
        this.activity.startActivity(new Intent(this.activity, help.class));
        this.activity.settingsPopup.dismiss();
    }
}
