/*
 * Keep-screen-on checkbox handler for the litner screen. It records the choice in keepScreenOn and
 * applies it to the activity's window flags.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

final class LitnerKeepScreenOnListener implements View.OnClickListener {
    final litner activity;

    LitnerKeepScreenOnListener(litner litner) {
        this.activity = litner;
    }

    /**
     * The checkbox decides whether the keep-screen-on flag is added or
     * cleared before settings are saved.
     */
    public final void onClick(View buttonView) {
        if (((CheckBox) buttonView).isChecked()) {
            // The field and the window flag are always changed together, so after a click they
            // agree.
            this.activity.keepScreenOn = true;
            // FLAG_KEEP_SCREEN_ON holds only while this window is visible, and clearing it lets
            // the normal screen timeout apply again.
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.activity.keepScreenOn = false;
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.activity.saveFontStyle();
    }
}
