/*
 * Night mode checkbox handler for the learning screen. It copies the checkbox state into
 * learning.nightMode, applies it with setNightMode and saves it. The clicked view is cast to
 * CheckBox without a check, so it must be one.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

final class LearningNightModeListener implements android.view.View.OnClickListener {
    final learning activity;

    LearningNightModeListener(learning learningactivity) {
        super();
        activity = learningactivity;
    }

    public final void onClick(View view) {
        // The field is stored before applying it, so saveStyleSettings persists the value just
        // applied.
        activity.nightMode = ((CheckBox) view).isChecked();
        activity.setNightMode(Boolean.valueOf(activity.nightMode));
        activity.saveStyleSettings();
    }
}
