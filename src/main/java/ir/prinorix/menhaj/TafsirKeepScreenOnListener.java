/*
 * Copies a keep-screen-on checkbox into the tafsir screen, updating both the saved keepScreenOn
 * field and the window's FLAG_KEEP_SCREEN_ON.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

final class TafsirKeepScreenOnListener implements View.OnClickListener {
		TafsirKeepScreenOnListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// The view must be a CheckBox. isChecked already returns the state after this click
			// toggled it.
			if (((CheckBox) v).isChecked()) {
				// The field and the window flag are changed together, then saveSettings runs.
				owner.keepScreenOn = true;
				owner.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				owner.keepScreenOn = false;
				owner.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			owner.saveSettings();
		}
		
		final tafsir owner;
	}
