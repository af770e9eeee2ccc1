package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class GharyNoSelectionCancelListener implements View.OnClickListener {
	final DownloadButtonListener owner;
	private final Dialog dialog;

	GharyNoSelectionCancelListener(DownloadButtonListener downloadbuttonlistener, Dialog dialog) {
		owner = downloadbuttonlistener;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
