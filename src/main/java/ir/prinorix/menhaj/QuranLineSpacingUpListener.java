/*
 * Click handler that widens the line spacing of whichever text is selected, Arabic or translation,
 * by 0.1, then saves the settings, redraws the shown range and updates the font value display for
 * that text.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranLineSpacingUpListener implements View.OnClickListener {
	final Quran quran;

	QuranLineSpacingUpListener(Quran quran1) {
		quran = quran1;
	}

	public final void onClick(View view) {
		// While stopped, the position is recomputed before the range is refreshed.
		if (!Quran.player.isPlaying())
			quran.currentPosition = quran.computePosition();
		// Steps are double adds, so drift builds up: 1.0 plus two steps gives 1.2000000000000002.
		if (quran.arabicSelected) {
			quran.arabicLineSpacing += 0.1D;
		} else {
			quran.translationLineSpacing += 0.1D;
		}
		quran.saveSettings();
		// The redraw runs from startPosition to currentPosition, which may have just been
		// recomputed above.
		quran.refreshRange(Integer.valueOf(quran.startPosition), Integer.valueOf(quran.currentPosition));
		if (quran.arabicSelected) {
			quran.showArabicFontValues(quran.currentPosition);
		} else {
			quran.showTranslationFontValues(quran.currentPosition);
		}
	}
}
