/*
 * Yes button of the no-selection dialog. It opens the Quran activity, using the DownloadGhary
 * reached through owner.activity as the context.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class GharyNoSelectionQuranListener implements View.OnClickListener {
	final GharyDownloadStartListener owner;
	private final Dialog dialog;

	GharyNoSelectionQuranListener(GharyDownloadStartListener startListener, Dialog dialog) {
		owner = startListener;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		try {
			Intent intent = new Intent(owner.activity, Quran.class);
			owner.activity.startActivity(intent);
		}
		catch (Exception e) {}
		// Dismiss sits outside the try, so the dialog closes even when starting Quran throws.
		dialog.dismiss();
	}
}
