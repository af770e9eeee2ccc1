package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was created with when its button is clicked.
 */
final class DismissClickListener2 implements View.OnClickListener {
	final ActivationHelper helper;
	private final Dialog dialog;

	DismissClickListener2(ActivationHelper helper, Dialog dialog) {
		super();
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
