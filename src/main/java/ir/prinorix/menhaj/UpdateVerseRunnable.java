/*
 * Shows the ayah at quran.currentAyah; the index is read when the handler runs this, not when
 * posted.
 */
package ir.prinorix.menhaj;

final class UpdateVerseRunnable implements Runnable {
	final PlaybackTimerTask playbackTask;

	UpdateVerseRunnable(PlaybackTimerTask playbackTask) {
		super();
		this.playbackTask = playbackTask;
	}

	@Override
	public final void run() {
		playbackTask.quran.showAyah(playbackTask.quran.currentAyah);
	}
}
