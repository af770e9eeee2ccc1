/*
 * Play-or-stop handler. In range mode it offers the stop-range dialog; otherwise it plays from the
 * selected ayah of the current sura, highlights that ayah and closes the playback dialog.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class PlayOrStopClickListener implements View.OnClickListener {
	final Quran quran;

	PlayOrStopClickListener(Quran quran) {
		this.quran = quran;
	}

	public final void onClick(View arg0) {
		if (this.quran.rangeMode) {
			this.quran.showStopRangeDialog();
			// On this path the playback dialog is not dismissed here.
			return;
		}
		this.quran.playFrom(this.quran.suraNo, this.quran.selectedAyah);
		this.quran.highlightAyah(this.quran.selectedAyah.intValue());
		this.quran.playButton.setImageResource(R.drawable.play);
		this.quran.playbackDialog.dismiss();
	}
}
