package ir.prinorix.menhaj;

import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

final class KeepScreenOnListener implements android.view.View.OnClickListener {
    final learning activity;

    KeepScreenOnListener(learning learningactivity) {
        super();
        activity = learningactivity;
    }

    /**
     * Keeps keepScreenOn and the keep-screen-on window flag in step with the checkbox, then saves,
     * so the stored and applied states agree.
     */
    public final void onClick(View view) {
        if (((CheckBox) view).isChecked()) {
            activity.keepScreenOn = true;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.keepScreenOn = false;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        activity.saveStyleSettings();
    }
}
