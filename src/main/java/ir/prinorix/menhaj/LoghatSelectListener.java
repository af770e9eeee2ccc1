/*
 * Handles a click in the entry details dialog. It reads the id stored in the dialog's txtloghatId2
 * view into the owner's shared loghatId, then opens the owner's verse dialog for that id.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class LoghatSelectListener implements View.OnClickListener
{
	final WordLookup owner;
	private final Dialog dialog;

	LoghatSelectListener(WordLookup owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		TextView textview = (TextView) dialog.findViewById(R.id.txtloghatId2);
		owner.loghatId = Integer.valueOf(textview.getText().toString());
		owner.showDialog();
	}

}
