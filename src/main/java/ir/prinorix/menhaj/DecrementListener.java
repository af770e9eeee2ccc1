package ir.prinorix.menhaj;

import android.view.View;

final class DecrementListener implements View.OnClickListener {
		DecrementListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// Steps the secondary size when arabic, else the primary; nothing here
			// stops zero or below.
			if (owner.arabic)
				owner.secondaryTextSize--;
			else
				owner.fontSize--;
			owner.saveSettings();
		}
		
		final tafsir owner;

	}
