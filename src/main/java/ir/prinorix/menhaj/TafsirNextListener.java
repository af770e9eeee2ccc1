/*
 * Next button on the tafsir screen. Every click calls loadNextSure, with no checks here.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TafsirNextListener implements View.OnClickListener {
		TafsirNextListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			owner.loadNextSure();
		}
		
		final tafsir owner;

	}
