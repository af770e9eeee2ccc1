/*
 * Click handler that closes the Quran screen's menuPopup when it is open.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranSettingsMenuCloseListener implements View.OnClickListener {
	final Quran quran;

	QuranSettingsMenuCloseListener(Quran quran1) {
		quran = quran1;
	}

	public final void onClick(View view) {
		// Checked first so a missing or already closed menu is left alone.
		if (quran.menuPopup != null && quran.menuPopup.isShowing())
			quran.menuPopup.dismiss();
	}
}
