/*
 * Keeps one dialog reference for its whole life and dismisses that same dialog on every click, so
 * each dialog needs its own listener.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was created with when its button is clicked.
 */
final class ActivationMessageCloseListener implements View.OnClickListener {
	private final Dialog dialog;

	ActivationMessageCloseListener(Dialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
