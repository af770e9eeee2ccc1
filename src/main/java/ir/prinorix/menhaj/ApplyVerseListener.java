/*
 * Reads a verse number typed into the dialog and clamps it to the current sura's range. It stores
 * the result, loads that verse and closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class ApplyVerseListener implements View.OnClickListener {
		
		@Override
		public final void onClick(View v) {
			int verse = Integer.valueOf(((TextView) dialog
					.findViewById(R.id.editText)).getText().toString())
					.intValue();
			// The upper bound is the largest ayeh stored in Quran for savedSid; a non-numeric
			// entry throws NumberFormatException before this line.
			int maxVerse = Integer.valueOf(
					owner.dbHelper
							.queryString("select max(ayeh) from Quran where sid="
									+ owner.savedSid).toString()).intValue();
			// clamp the entered verse to the sura's range
			if (verse <= 0)
				verse = 1;
			// The lower clamp runs first, so with maxVerse 7 an entry of 0 becomes 1 and an entry
			// of 10 becomes 7.
			if (verse > maxVerse)
				verse = maxVerse;
			owner.savedAyeh = verse;
			owner.loadAyeh(owner.savedSid, owner.savedAyeh);
			dialog.dismiss();
		}

		private final Dialog dialog;
		final tafsir owner;

		ApplyVerseListener(tafsir tafsir1, Dialog dialog) {
			owner = tafsir1;
			this.dialog = dialog;
		}
	}
