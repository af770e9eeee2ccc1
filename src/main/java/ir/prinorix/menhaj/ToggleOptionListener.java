package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

final class ToggleOptionListener implements View.OnClickListener {
		ToggleOptionListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// The checkbox state after the click sets the field and is passed to applyOption
			// before settings apply.
			owner.optionEnabled = ((CheckBox) v).isChecked();
			owner.applyOption(Boolean.valueOf(owner.optionEnabled));
			owner.applySettings();
		}
		
		final tafsir owner;
	}
