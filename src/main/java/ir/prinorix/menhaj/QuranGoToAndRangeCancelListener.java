/*
 * Cancel-button handler for a dialog: it keeps the Dialog passed in and dismisses it on click.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class QuranGoToAndRangeCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	QuranGoToAndRangeCancelListener(Dialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Only closes the dialog.
	 */
	public final void onClick(View arg0) {
		this.dialog.dismiss();
	}
}
