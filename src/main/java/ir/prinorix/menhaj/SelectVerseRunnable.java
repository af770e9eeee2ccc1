/*
 * Selects the ayah at the playback task's currentIndex, which is read when the handler runs this,
 * not when posted.
 */
package ir.prinorix.menhaj;

final class SelectVerseRunnable implements Runnable {
	final PlaybackTimerTask playbackTask;

	SelectVerseRunnable(PlaybackTimerTask playbackTask) {
		super();
		this.playbackTask = playbackTask;
	}

	@Override
	public final void run() {
		playbackTask.quran.selectAyah(playbackTask.currentIndex);
	}
}
