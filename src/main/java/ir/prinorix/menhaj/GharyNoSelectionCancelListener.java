/*
 * Cancel button of the no-selection dialog in GharyDownloadStartListener. It closes that dialog
 * and starts nothing.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class GharyNoSelectionCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	GharyNoSelectionCancelListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
