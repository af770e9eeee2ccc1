package ir.prinorix.menhaj;

import android.view.View;

final class DecrementListener implements View.OnClickListener {
		DecrementListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// Steps the secondary size when secondarySelected, else the primary; nothing here
			// stops zero or below.
			if (owner.secondarySelected)
				owner.secondaryTextSize--;
			else
				owner.textSize--;
			owner.applySettings();
		}
		
		final tafsir owner;

	}
