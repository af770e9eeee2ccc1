package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

final class LitnerKeepScreenOnListener implements View.OnClickListener {
    final litner activity;

    LitnerKeepScreenOnListener(litner litner) {
        this.activity = litner;
    }

    /**
     * Window flag 128 keeps the screen on; the checkbox state decides whether it is added or
     * cleared before settings are saved.
     */
    public final void onClick(View buttonView) {
        if (((CheckBox) buttonView).isChecked()) {
            this.activity.keepScreenOn = true;
            this.activity.getWindow().addFlags(128);
        } else {
            this.activity.keepScreenOn = false;
            this.activity.getWindow().clearFlags(128);
        }
        this.activity.saveFontStyle();
    }
}
