/*
 * Cancel button of the translation delete dialog. It holds the dialog that it closes.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class TarjomehDeleteCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	TarjomehDeleteCancelListener(Dialog dialog1) {
		dialog = dialog1;
	}

	/**
	 * Closes the dialog without deleting anything.
	 */
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
