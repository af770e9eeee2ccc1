/*
 * Menu entry on the tafsir screen that opens its tafsir-choice dialog.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TafsirChooseTafsirListener implements View.OnClickListener {
		TafsirChooseTafsirListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// State is reset and the menu toggled before the tafsir dialog opens.
			owner.resetListAnimation();
			owner.animatedListView.toggle();
			owner.showTafsirDialog();
		}
		
		/**
		 * The tafsir screen whose menu and dialog this listener drives. It is set once in the
		 * constructor.
		 */
		final tafsir owner;

	}
