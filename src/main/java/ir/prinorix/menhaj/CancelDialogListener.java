package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	final ShowDeleteDialogListener owner;
	private final Dialog dialog;

	CancelDialogListener(ShowDeleteDialogListener showdeletedialoglistener, Dialog dialog1) {
		owner = showdeletedialoglistener;
		dialog = dialog1;
	}

	/**
	 * Closes the dialog without deleting anything; the owner reference is not used.
	 */
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
