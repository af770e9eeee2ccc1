/*
 * Reads a number from the dialog's txtWordId field and makes it the owner's current word id. It
 * then shows the first verse for that id in the same dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class ApplyNumberListener implements View.OnClickListener {
		ApplyNumberListener(WordLookup lookup, Dialog dialog) {
			this.owner = lookup;
			this.dialog = dialog;
		}
		
		@Override
		public final void onClick(View v) {
			TextView numberInput = (TextView) dialog.findViewById(R.id.txtWordId);
			Integer value = Integer.valueOf(numberInput.getText().toString());
			// The verse id list is fetched again only when the id changes, so entering the same
			// number reuses owner.verseIds and only restarts at verse 1.
			if (value != owner.loghatId) {
				owner.loghatId = value;
				owner.verseIds = owner.getVerseIds(Integer.valueOf(owner.loghatId));
			}
			owner.showVerse(dialog, 1);
		}
		
		private final Dialog dialog;
		final WordLookup owner;

	}
