/*
 * Menu entry on the tafsir screen that opens its font popup. The argument it passes never changes.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TafsirFontPopupListener implements View.OnClickListener {
		TafsirFontPopupListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// State is reset and the menu toggled before the font popup opens for "fr".
			owner.resetListAnimation();
			owner.animatedListView.toggle();
			owner.showFontPopup("fr");
		}
		
		/**
		 * The screen that owns the menu and the popup.
		 */
		final tafsir owner;

	}
