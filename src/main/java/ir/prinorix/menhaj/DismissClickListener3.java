package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener3 implements View.OnClickListener
{
	final Quran quran;
	private final Dialog dialog;

	DismissClickListener3(Quran quran, Dialog dialog)
	{
		this.quran = quran;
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
