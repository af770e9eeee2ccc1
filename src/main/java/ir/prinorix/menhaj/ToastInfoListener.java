/*
 * Click handler on the Quran screen that closes panels, reloads the sura list and refreshes the
 * title, then shows a fixed Persian message as a toast.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class ToastInfoListener implements View.OnClickListener {
	final Quran quran;

	ToastInfoListener(Quran quran1) {
		quran = quran1;
	}

	public final void onClick(View view) {
		quran.closePanels();
		quran.suraList.reload();
		quran.updateTitle();
		String showText = "\u0628\u0627 \u0643\u0644\u064a\u0643 \u0628\u0631 \u0631\u0648\u064a \u0646\u0627\u0645 \u0633\u0648\u0631\u0647 \u0644\u064a\u0633\u062a \u0633\u0648\u0631\u0647 \u0647\u0627 \u0628\u0631\u0627\u064a \u0634\u0645\u0627 \u0628\u0627\u0632 \u0645\u064a \u06af\u0631\u062f\u062f";
		Toast.makeText(quran.getApplicationContext(), showText, 5000).show();
	}
}
