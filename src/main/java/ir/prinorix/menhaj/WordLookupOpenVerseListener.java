/*
 * Passes its dialog to WordLookup.openSelectedVerse on each click, so all the work, including any
 * reading of the dialog's state, stays in the owner.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the verse at the dialog's stored position in the reader.
 */
final class WordLookupOpenVerseListener implements View.OnClickListener {
	final WordLookup owner;
	private final Dialog dialog;

	WordLookupOpenVerseListener(WordLookup owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		owner.openSelectedVerse(dialog);
	}

}
