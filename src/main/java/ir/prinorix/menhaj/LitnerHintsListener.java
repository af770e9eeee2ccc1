/*
 * Hints checkbox handler in the litner screen. It stores the checkbox state in hintsEnabled,
 * applies it with enableHints and persists it with saveFontStyle.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

final class LitnerHintsListener implements View.OnClickListener {
    final litner activity;

    LitnerHintsListener(litner litner) {
        this.activity = litner;
    }

    public final void onClick(View buttonView) {
        // The field is set before enableHints and saveFontStyle, so both see the new checkbox
        // state.
        this.activity.hintsEnabled = ((CheckBox) buttonView).isChecked();
        this.activity.enableHints(Boolean.valueOf(this.activity.hintsEnabled));
        this.activity.saveFontStyle();
    }
}
