/*
 * Lowers one of two spacing values on the tafsir screen, chosen by its arabic flag, and then saves
 * settings.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TafsirLineSpacingDownListener implements View.OnClickListener {
		TafsirLineSpacingDownListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// Each click subtracts 0.1 from the selected spacing; nothing here keeps it above
			// zero.
			if (owner.arabic)
				owner.secondaryLineSpacing -= 0.1;
			else
				owner.lineHeight -= 0.1;
			// Settings are saved on every click, so each step is persisted.
			owner.saveSettings();
		}
		
		final tafsir owner;
	}
