/*
 * Raises one of two spacing values on the tafsir screen: secondaryLineSpacing when arabic is true,
 * otherwise lineHeight.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TafsirLineSpacingUpListener implements View.OnClickListener {
		TafsirLineSpacingUpListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// Each click adds 0.1 to the selected spacing; the sum is not rounded, so steps can
			// drift slightly.
			if (owner.arabic)
				owner.secondaryLineSpacing += 0.1;
			else
				owner.lineHeight += 0.1;
			// Persists the new value straight away.
			owner.saveSettings();
		}
		
		final tafsir owner;

	}
