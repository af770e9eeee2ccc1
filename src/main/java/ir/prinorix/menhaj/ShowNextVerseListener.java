/*
 * Next button handler of a WordLookup verse dialog; it shares loghatId and verseIds with its
 * owner.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Pages one verse forward, first reloading verseIds if another dialog has changed loghatId since
 * this one opened.
 */
final class ShowNextVerseListener implements View.OnClickListener {
	final WordLookup owner;
	private final Dialog dialog;

	ShowNextVerseListener(WordLookup owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// txtloghatId holds the word id this dialog was shown for; text that is not a number
		// throws here.
		Integer loid = Integer.valueOf(((TextView) dialog
				.findViewById(R.id.txtloghatId)).getText().toString());
		if (loid != owner.loghatId) {
			owner.loghatId = loid;
			// verseIds is reloaded only when the id differs, so paging within the same word keeps
			// the current list.
			owner.verseIds = owner.getVerseIds(owner.loghatId);
		}
		owner.showVerse(dialog, 1); // next button
	}

}
