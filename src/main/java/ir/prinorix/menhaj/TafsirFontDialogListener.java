/*
 * Menu entry on the tafsir screen that opens its font dialog through showFontDialog.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TafsirFontDialogListener implements View.OnClickListener {
		TafsirFontDialogListener(tafsir tafsirs) {
			this.owner = tafsirs;
		}
		
		@Override
		public final void onClick(View v) {
			// State is reset and the menu toggled before the font dialog opens.
			owner.resetListAnimation();
			owner.animatedListView.toggle();
			owner.showFontDialog();
		}
		
		/**
		 * The screen that supplies the menu and the dialog.
		 */
		final tafsir owner;

	}
