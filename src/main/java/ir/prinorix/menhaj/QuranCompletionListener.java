/*
 * Passes the player's end-of-track event to the activity's onPlaybackCompleted and ignores the
 * player argument.
 */
package ir.prinorix.menhaj;

import android.media.MediaPlayer;

final class QuranCompletionListener implements MediaPlayer.OnCompletionListener
{
	final Quran quran;

	QuranCompletionListener(Quran quran)
	{
		this.quran = quran;
	}

	public final void onCompletion(MediaPlayer arg0)
	{
		this.quran.onPlaybackCompleted();
	}
}
