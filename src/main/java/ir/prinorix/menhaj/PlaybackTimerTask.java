package ir.prinorix.menhaj;

import java.util.TimerTask;

/**
 * Runs on each timer tick, maps the player position to an index in quran.timestamps, and posts UI
 * work to quran.handler.
 */
final class PlaybackTimerTask extends TimerTask {
	final Quran quran;

	
	/**
	 * Reset to -1 at the start of every tick; -1 means no ayah found yet.
	 */
	int currentIndex = -1;
	/**
	 * While not playing, this counts idle ticks downward from 0 instead of holding seconds.
	 */
	int currentSecond = 0;

	PlaybackTimerTask(Quran quran) {
		super();
		this.quran = quran;
	}

	@Override
	public final void run()
	{
		try
		{
			currentIndex = -1;
			
			if (!Quran.player.isPlaying())
			{
				// The audio player has not started or is paused.
				// Do not update the highlighted text.
				if (currentSecond > 0)
					currentSecond = 0;
				
				currentSecond--;
				
				// If the audio player has been paused for ten ticks,
				// stop the timer.
				if (currentSecond == -10 && quran.timer != null)
				{
					quran.timer.cancel();
					quran.timer.purge();
					quran.timer = null;
				}
			}
			else if (quran.timestamps != null)
			{
				// If the audio player has started playing audio,
				// highlight the appropriate ayah.
				try
				{
					// For this reciter, milliseconds are scaled by 32/26665, e.g. 26665 ms gives
					// 32; others use whole seconds.
					if ("abdoAlbaset".equals(quran.reciter))
						currentSecond = Quran.player.getCurrentPosition() * 32 / 26665;
					else
						currentSecond = Quran.player.getCurrentPosition() / 1000;
					
					// Check to see if the position is at or past the last timestamp
					if (currentSecond >= (int)quran.timestamps.get(quran.timestamps.size() - 1))
						currentIndex = quran.timestamps.size() - 1;
					// Check to see if we need to keep highlighting the current ayah
					else if (currentSecond >= (int)quran.timestamps.get(quran.currentAyah) & 
							currentSecond < (int)quran.timestamps.get(quran.currentAyah + 1))
						currentIndex = quran.currentAyah;
					// Check to see if we need to highlight the next ayah
					else if (currentSecond >= (int)quran.timestamps.get(quran.currentAyah + 1) & 
							currentSecond < (int)quran.timestamps.get(quran.currentAyah + 2))
						currentIndex = quran.currentAyah + 1;
				}
				catch (Exception ex)
				{
					currentIndex = -1;
				}
				
				// Perform a linear search to find which ayah should be highlighted.
				if (currentIndex == -1)
				{
					try
					{
						// The first timestamp above currentSecond gives its index minus one, e.g.
						// [0, 5, 12] at second 7 gives 1; none above gives the last index.
						for (int i=1; i<quran.timestamps.size(); i++)
						{
							if (currentSecond < (int)quran.timestamps.get(i))
							{
								currentIndex = i - 1;
								break;
							}
						}
						
						if (currentIndex == -1)
							currentIndex = quran.timestamps.size() - 1;
					}
					catch (Exception ex)
					{
						quran.reportError("ply1:" + ex.toString());
					}
				}
				
				// Don't bother updating the highlighted text if no ayah changes are required.
				if (currentIndex != -1 && quran.currentAyah != currentIndex)
				{
					// Here currentAyah is left unchanged; the posted runnables read currentIndex
					// and currentAyah when they run, not when posted.
					if (quran.updateOnly)
					{
						quran.handler.post(new SelectVerseRunnable(this));
						quran.handler.post(new UpdateVerseRunnable(this));
					}
					else
					{
						quran.currentAyah = currentIndex;
						quran.handler.post(new RefreshVerseRunnable(this));
					}
				}
			}
		}
		catch (Exception ex)
		{
			quran.reportError("ply2:" + ex.toString());
		}
	}
}
