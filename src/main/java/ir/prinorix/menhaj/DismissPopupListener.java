package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class DismissPopupListener implements View.OnClickListener {
	final Quran quran;

	DismissPopupListener(Quran quran1) {
		quran = quran1;
	}

	public final void onClick(View view) {
		// The null and isShowing checks skip a popup never created or already closed.
		if (quran.infoPopup != null && quran.infoPopup.isShowing()) {
			try {
				quran.infoPopup.dismiss();
			} catch (Exception exception) {
				Toast.makeText(quran, exception.toString(), 1500).show();
			}
		}
	}
}
