/*
 * Dialog-close handler. Only while range mode is on does it also end range mode, pause the shared
 * player and switch the play button to its pause image; otherwise it just dismisses.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class StopPlaybackDismissListener implements View.OnClickListener
{
	final Quran quran;
	private final Dialog dialog;

	StopPlaybackDismissListener(Quran quran, Dialog dialog)
	{
		this.quran = quran;
		this.dialog = dialog;
	}

	public final void onClick(View arg0)
	{
		if (this.quran.rangeMode)
		{
			this.quran.rangeMode = false;
			Quran.player.pause();
			if (this.quran.playButton != null)
			{
				this.quran.playButton.setImageResource(R.drawable.pause);
			}
		}
		this.dialog.dismiss();
	}
}
