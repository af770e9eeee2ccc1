package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener4 implements View.OnClickListener {
		DismissDialogListener4(WordLookup lookup, Dialog dialog) {
			this.owner = lookup;
			this.dialog = dialog;
		}
		
		@Override
		public final void onClick(View v) {
			// Only closes the dialog given at construction; no other state changes.
			dialog.dismiss();
		}
		
		private final Dialog dialog;
		final WordLookup owner;

	}
