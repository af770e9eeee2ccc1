/*
 * Click handler that lowers the line spacing of the selected text, Arabic or translation, and
 * saves the new value. It then refreshes the range from startPosition to currentPosition and shows
 * the updated font values for that text.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranLineSpacingDownListener implements View.OnClickListener {
	final Quran quran;

	QuranLineSpacingDownListener(Quran quran1) {
		quran = quran1;
	}

	public final void onClick(View view) {
		// While stopped, the position is recomputed before the range is refreshed.
		if (!Quran.player.isPlaying())
			quran.currentPosition = quran.computePosition();
		// There is no floor, so repeated taps can push the spacing to zero or below.
		if (quran.arabicSelected) {
			// Each tap subtracts 0.1 as a double, so 1.0 becomes 0.9. Repeated taps can build up
			// floating-point error.
			quran.arabicLineSpacing -= 0.1D;
		} else {
			quran.translationLineSpacing -= 0.1D;
		}
		quran.saveSettings();
		quran.refreshRange(Integer.valueOf(quran.startPosition), Integer.valueOf(quran.currentPosition));
		if (quran.arabicSelected) {
			quran.showArabicFontValues(quran.currentPosition);
		} else {
			quran.showTranslationFontValues(quran.currentPosition);
		}
	}
}
