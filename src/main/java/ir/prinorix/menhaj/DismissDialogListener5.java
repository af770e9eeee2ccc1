package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener5 implements View.OnClickListener {
	final DownloadButtonListener owner;
	private final Dialog dialog;

	DismissDialogListener5(DownloadButtonListener downloadbuttonlistener, Dialog dialog) {
		owner = downloadbuttonlistener;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
