/*
 * Button handler for the Quran activity's playbackDialog that works only through the activity
 * passed to the constructor.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranBookmarkAndCloseListener implements View.OnClickListener {
	final Quran quran;

	QuranBookmarkAndCloseListener(Quran quran) {
		this.quran = quran;
	}

	/**
	 * Bookmarks the selected ayah, then closes the playback dialog.
	 */
	public final void onClick(View arg0) {
		this.quran.bookmarkSelectedAyah();
		this.quran.playbackDialog.dismiss();
	}
}
