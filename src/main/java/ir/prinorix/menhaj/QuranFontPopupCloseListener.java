/*
 * Click handler that dismisses the Quran activity's fontPopup when it is open. Any exception
 * thrown by the dismissal is shown as a toast.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class QuranFontPopupCloseListener implements View.OnClickListener {
	final Quran quran;

	QuranFontPopupCloseListener(Quran quran1) {
		quran = quran1;
	}

	public final void onClick(View view) {
		// The null and isShowing checks skip a popup never created or already closed.
		if (quran.fontPopup != null && quran.fontPopup.isShowing()) {
			try {
				quran.fontPopup.dismiss();
			} catch (Exception exception) {
				// A failed dismissal is reported to the user instead of being thrown.
				Toast.makeText(quran, exception.toString(), 1500).show();
			}
		}
	}
}
