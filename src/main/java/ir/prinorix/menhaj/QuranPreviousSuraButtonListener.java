/*
 * Previous-sura button handler bound to one Quran screen; it follows the next-sura handler but
 * calls showPreviousSura as its last step.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranPreviousSuraButtonListener implements View.OnClickListener {
	final Quran quran;

	QuranPreviousSuraButtonListener(Quran quran) {
		this.quran = quran;
	}

	/**
	 * Stops audio and resets page state before moving to the previous sura.
	 */
	public final void onClick(View arg0) {
		this.quran.stopPlayback();
		this.quran.pageState.reset();
		this.quran.showPreviousSura();
	}
}
