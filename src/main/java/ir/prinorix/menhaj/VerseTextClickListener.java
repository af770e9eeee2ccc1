/*
 * Forwards a click on the verse's source line to owner.openSelectedVerse, together with the dialog
 * it was built for.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class VerseTextClickListener implements View.OnClickListener
{
	final WordLookup owner;
	private final Dialog dialog;

	VerseTextClickListener(WordLookup owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		owner.openSelectedVerse(dialog);
	}
}
