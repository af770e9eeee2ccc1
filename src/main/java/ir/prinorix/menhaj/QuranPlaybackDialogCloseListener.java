/*
 * Close button handler that keeps a reference to one dialog and dismisses it, without touching
 * playback state.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class QuranPlaybackDialogCloseListener implements View.OnClickListener {
	private final Dialog dialog;

	QuranPlaybackDialogCloseListener(Dialog dialog1) {
		dialog = dialog1;
	}

	/**
	 * Only closes the dialog.
	 */
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
