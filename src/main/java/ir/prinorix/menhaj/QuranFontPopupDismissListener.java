/*
 * Dismiss listener for a popup. The Quran reference is stored, but onDismiss only touches
 * WordLookup's shared static state.
 */
package ir.prinorix.menhaj;

import android.widget.PopupWindow;

final class QuranFontPopupDismissListener implements PopupWindow.OnDismissListener {
	final Quran quran;

	QuranFontPopupDismissListener(Quran quran1) {
		quran = quran1;
	}

	/**
	 * Clears the static flag on every close, so the next lookup runs.
	 */
	public final void onDismiss() {
		WordLookup.skipNextLookup = false;
	}
}
