/*
 * Holds the Dialog passed at construction in a final field declared after the methods. That field
 * is assigned once, so every click dismisses the same dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class WordLookupVersesCloseListener implements View.OnClickListener {
		WordLookupVersesCloseListener(Dialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public final void onClick(View v) {
			// Only closes the dialog given at construction; no other state changes.
			dialog.dismiss();
		}
		
		private final Dialog dialog;

	}
