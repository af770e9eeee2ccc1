/*
 * Click handler that raises the selected text size by one, then saves settings, redraws the range
 * and shows the new font values for the selected text.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranTextSizeUpListener implements View.OnClickListener {
	final Quran quran;

	QuranTextSizeUpListener(Quran quran1) {
		quran = quran1;
	}

	public final void onClick(View view) {
		// While stopped, the position is recomputed first so the saved range and the display below
		// use it.
		if (!Quran.player.isPlaying())
			quran.currentPosition = quran.computePosition();
		// Only the selected counter changes; no bound is checked, so it can grow without limit.
		if (quran.arabicSelected) {
			// Unboxes, adds and boxes again; a null size would throw a NullPointerException here.
			quran.arabicTextSize = Integer.valueOf(1 + quran.arabicTextSize.intValue());
		} else {
			quran.translationTextSize = Integer.valueOf(1 + quran.translationTextSize.intValue());
		}
		quran.saveSettings();
		quran.refreshRange(Integer.valueOf(quran.startPosition), Integer.valueOf(quran.currentPosition));
		// arabicSelected is checked again, so the display follows the counter just raised.
		if (quran.arabicSelected) {
			quran.showArabicFontValues(quran.currentPosition);
		} else {
			quran.showTranslationFontValues(quran.currentPosition);
		}
	}
}
