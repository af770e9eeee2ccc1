package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class StartQuranListener implements View.OnClickListener {
	final DownloadButtonListener owner;
	private final Dialog dialog;

	StartQuranListener(DownloadButtonListener downloadbuttonlistener, Dialog dialog) {
		owner = downloadbuttonlistener;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		try {
			Intent intent = new Intent(owner.activity, Quran.class);
			owner.activity.startActivity(intent);
		}
		catch (Exception e) {}
		dialog.dismiss();
	}
}
