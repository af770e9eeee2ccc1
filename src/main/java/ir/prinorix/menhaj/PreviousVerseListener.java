/*
 * Steps the verse dialog back by one. It rereads the id stored in the dialog and reloads the
 * owner's verse id list only when that id differs from the shared loghatId. It then calls
 * showVerse with -1.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class PreviousVerseListener implements View.OnClickListener {
	final WordLookup owner;
	private final Dialog dialog;

	PreviousVerseListener(WordLookup owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Integer loid = Integer.valueOf(((TextView) dialog
				.findViewById(R.id.txtloghatId)).getText().toString());
		if (loid != owner.loghatId) {
			owner.loghatId = loid;
			owner.verseIds = owner.getVerseIds(owner.loghatId);
		}
		owner.showVerse(dialog, -1); // previous button
	}

}
