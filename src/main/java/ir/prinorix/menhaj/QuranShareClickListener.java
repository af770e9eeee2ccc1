/*
 * Share button handler; playbackDialog must already exist on the Quran screen, because it is
 * dismissed with no null check.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranShareClickListener implements View.OnClickListener {
	final Quran quran;

	QuranShareClickListener(Quran quran) {
		this.quran = quran;
	}

	/**
	 * Shares the selected ayah, then closes the playback dialog.
	 */
	public final void onClick(View arg0) {
		this.quran.shareSelectedAyah();
		this.quran.playbackDialog.dismiss();
	}
}
