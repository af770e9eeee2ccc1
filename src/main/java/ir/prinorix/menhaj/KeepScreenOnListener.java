package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

final class KeepScreenOnListener implements android.view.View.OnClickListener {
    final learning activity;

    KeepScreenOnListener(learning learningactivity) {
        super();
        activity = learningactivity;
    }

    /**
     * Keeps keepScreenOn and window flag 128 in step with the checkbox, then saves, so the stored
     * and applied states agree.
     */
    public final void onClick(View view) {
        if (((CheckBox) view).isChecked()) {
            activity.keepScreenOn = true;
            activity.getWindow().addFlags(128);
        } else {
            activity.keepScreenOn = false;
            activity.getWindow().clearFlags(128);
        }
        activity.saveStyleSettings();
    }
}
