/*
 * Menu entry on the tafsir screen that opens its sura dialog through showSoreDialog.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TafsirSuraDialogListener implements View.OnClickListener {
		TafsirSuraDialogListener(tafsir tafsir2) {
			this.owner = tafsir2;
		}
		
		@Override
		public final void onClick(View v) {
			// State is reset and the menu toggled before the sura dialog opens.
			owner.resetListAnimation();
			owner.animatedListView.toggle();
			owner.showSoreDialog();
		}
		
		/**
		 * The screen that owns the menu and the dialog.
		 */
		final tafsir owner;

	}
