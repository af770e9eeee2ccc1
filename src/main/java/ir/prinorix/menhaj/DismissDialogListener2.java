package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
	final Quran quran;
	private final Dialog dialog;

	DismissDialogListener2(Quran quran1, Dialog dialog1) {
		quran = quran1;
		dialog = dialog1;
	}

	/**
	 * Only closes the dialog; the Quran reference is not used here.
	 */
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
