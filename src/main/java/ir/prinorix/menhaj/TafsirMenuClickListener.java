/*
 * Click handler that opens or closes the tafsir screen's animated menu through animatedListView.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TafsirMenuClickListener implements View.OnClickListener {
		TafsirMenuClickListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// Every click is forwarded to the owner's menu; nothing else changes.
			owner.animatedListView.toggle();
		}
		
		/**
		 * The screen that holds the menu view.
		 */
		final tafsir owner;

	}
