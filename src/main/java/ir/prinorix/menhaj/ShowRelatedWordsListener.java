/*
 * Copies the id in the dialog's txtloghatId2 view into the owner's loghatId. It then must call
 * loadRelatedWords before showRelatedWords, because the second only displays the list the first
 * fills.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class ShowRelatedWordsListener implements View.OnClickListener
{
	final WordLookup owner;

	private final Dialog dialog;

	ShowRelatedWordsListener(WordLookup owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		TextView textview = (TextView)dialog.findViewById(R.id.txtloghatId2);
		owner.loghatId = Integer.valueOf(textview.getText().toString());
		owner.loadRelatedWords();
		owner.showRelatedWords();
	}

}
