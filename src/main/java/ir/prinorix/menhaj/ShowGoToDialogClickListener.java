/*
 * Click handler whose only action is opening the activity's go-to dialog; the clicked view is
 * ignored.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ShowGoToDialogClickListener implements View.OnClickListener {
	final Quran quran;

	ShowGoToDialogClickListener(Quran quran) {
		this.quran = quran;
	}

	public final void onClick(View arg0) {
		this.quran.showGoToDialog();
	}
}
