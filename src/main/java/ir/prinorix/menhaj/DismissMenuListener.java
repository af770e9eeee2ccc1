package ir.prinorix.menhaj;

import android.view.View;

final class DismissMenuListener implements View.OnClickListener {
	final Quran quran;

	DismissMenuListener(Quran quran1) {
		quran = quran1;
	}

	public final void onClick(View view) {
		// Checked first so a missing or already closed menu is left alone.
		if (quran.menuPopup != null && quran.menuPopup.isShowing())
			quran.menuPopup.dismiss();
	}
}
