/*
 * When any seek finishes, it starts the shared static player, even if it was paused before; the
 * callback argument is ignored.
 */
package ir.prinorix.menhaj;

import android.media.MediaPlayer;

final class QuranSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener
{
	final Quran quran;

	QuranSeekCompleteListener(Quran quran)
	{
		this.quran = quran;
	}

	public final void onSeekComplete(MediaPlayer mp)
	{
		Quran.player.start();
	}
}
