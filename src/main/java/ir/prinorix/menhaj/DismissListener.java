package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog without changing any stored path.
 */
final class DismissListener implements View.OnClickListener {
	final StoragePathManager picker;
	private final Dialog dialog;

	DismissListener(StoragePathManager picker, Dialog dialog) {
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
