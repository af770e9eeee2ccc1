/*
 * On click, resets the given Quran, refreshes its viewController, then updates its display, in
 * that order.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranRefreshClickListener implements android.view.View.OnClickListener {
	final Quran quran;

	QuranRefreshClickListener(Quran quran) {
		this.quran = quran;
	};

	@Override
	public final void onClick(View view) {
		quran.reset();
		quran.viewController.refresh();
		quran.updateDisplay();
	}
}
