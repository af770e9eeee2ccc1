/*
 * Next-sura button handler bound to one Quran screen; all the work is done by that screen's
 * methods.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranNextSuraButtonListener implements View.OnClickListener {
	final Quran quran;

	QuranNextSuraButtonListener(Quran quran) {
		this.quran = quran;
	}

	/**
	 * Stops audio and resets page state before moving to the next sura.
	 */
	public final void onClick(View arg0) {
		this.quran.stopPlayback();
		this.quran.pageState.reset();
		this.quran.showNextSura();
	}

}
