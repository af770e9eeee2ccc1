package ir.prinorix.menhaj;

import android.view.View;

final class IncrementListener implements View.OnClickListener {
		IncrementListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// Steps the secondary size when arabic, else the primary; no bound is
			// checked here.
			if (owner.arabic)
				owner.secondaryTextSize++;
			else
				owner.fontSize++;
			owner.saveSettings();
		}
		
		final tafsir owner;

	}
