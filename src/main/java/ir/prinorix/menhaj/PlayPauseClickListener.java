/*
 * Play/pause toggle. Before the first play, it starts playback at the current ayah of the current
 * sura and shows any exception as a toast. After that, it switches the static player between start
 * and pause, restarts the timer on resume and swaps the button image.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class PlayPauseClickListener implements View.OnClickListener {
	final Quran quran;

	PlayPauseClickListener(Quran quran) {
		this.quran = quran;
	}

	@Override
	public final void onClick(View v) {
		// firstPlay is only read in this class, never cleared.
		if (this.quran.firstPlay) {
			try {
				if (this.quran.rangeMode) {
					this.quran.playFrom(this.quran.suraNo,
							this.quran.currentAyah);
					this.quran.playButton.setImageResource(R.drawable.play);

				} else {
					this.quran.playFrom(this.quran.suraNo,
							this.quran.currentAyah);
					this.quran.playButton.setImageResource(R.drawable.play);
				}
			} catch (Exception ex) {
				Toast.makeText(this.quran, ex.toString(), 2500).show();
			}
		} else {

			if (!Quran.player.isPlaying()) {
				Quran.player.start();
				this.quran.startTimer();
				this.quran.playButton.setImageResource(R.drawable.play);
			} else {
				Quran.player.pause();
				this.quran.playButton.setImageResource(R.drawable.pause);
			}

		}

	}
}
