/*
 * Click handler that only opens the activity's repeat dialog, whichever view was clicked.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ShowRepeatDialogClickListener implements View.OnClickListener {
	final Quran quran;

	ShowRepeatDialogClickListener(Quran quran) {
		this.quran = quran;
	}

	public final void onClick(View arg0) {
		this.quran.showRepeatDialog();
	}
}
