/*
 * Night-mode checkbox handler for the tafsir screen. The view it receives must be a CheckBox, or
 * the cast throws.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

final class TafsirNightModeListener implements View.OnClickListener {
		TafsirNightModeListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// The checkbox state after the click sets the field and is passed to setNightMode
			// before settings apply.
			owner.displayInNight = ((CheckBox) v).isChecked();
			owner.setNightMode(Boolean.valueOf(owner.displayInNight));
			// Settings are saved after setNightMode, so the stored value matches what was applied.
			owner.saveSettings();
		}
		
		final tafsir owner;
	}
