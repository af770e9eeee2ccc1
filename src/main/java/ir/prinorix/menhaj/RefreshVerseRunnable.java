/*
 * Redraws the ayah at quran.currentAyah, reading that index when the handler runs this, not when
 * posted.
 */
package ir.prinorix.menhaj;

final class RefreshVerseRunnable implements Runnable {
	final PlaybackTimerTask playbackTask;

	RefreshVerseRunnable(PlaybackTimerTask playbackTask) {
		super();
		this.playbackTask = playbackTask;
	}

	@Override
	public final void run() {
		playbackTask.quran.showAyah(playbackTask.quran.currentAyah);
	}
}
