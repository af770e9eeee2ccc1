/*
 * Closes the tafsir screen's font popup window when it is open and leaves everything else alone.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class TafsirFontPopupCloseListener implements View.OnClickListener {
		TafsirFontPopupCloseListener(tafsir tafsir) {
			this.owner = tafsir;
		}
		
		@Override
		public final void onClick(View v) {
			// Acts only when a popup exists and is showing; a failing dismiss is caught, so the
			// click never throws.
			if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
				try {
					owner.popupWindow.dismiss();
				} catch (Exception e) {
					Toast.makeText(owner, e.toString(), 1500);
				}
				
			}
		}
		
		/**
		 * The screen whose popupWindow field is read on every click, so a popup that was replaced
		 * later is still the one closed.
		 */
		final tafsir owner;

	}
