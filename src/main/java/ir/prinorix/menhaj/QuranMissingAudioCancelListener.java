/*
 * Cancel button handler that holds one dialog reference and closes that dialog on click.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class QuranMissingAudioCancelListener implements View.OnClickListener
{
	private final Dialog dialog;

	QuranMissingAudioCancelListener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Only closes the dialog; Quran state is left untouched.
	 */
	public final void onClick(View arg0)
	{
		this.dialog.dismiss();
	}
}
