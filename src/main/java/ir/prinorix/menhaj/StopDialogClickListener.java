/*
 * Confirm-stop handler: leaves range mode, pauses the shared player, shows the pause image if a
 * play button exists, then closes its dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class StopDialogClickListener implements View.OnClickListener
{
	final Quran quran;
	private final Dialog dialog;

	StopDialogClickListener(Quran quran, Dialog dialog)
	{
		this.quran = quran;
		this.dialog = dialog;
	}

	public final void onClick(View arg0)
	{
		this.quran.rangeMode = false;
		Quran.player.pause();
		// playButton may be null at this point, so it is checked first.
		if (this.quran.playButton != null)
		{
			this.quran.playButton.setImageResource(R.drawable.pause);
		}
		this.dialog.dismiss();
	}
}
