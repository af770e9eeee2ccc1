/*
 * Button handler that holds one dialog reference and closes it when pressed.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog without changing any stored path.
 */
final class StorageErrorDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	StorageErrorDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
