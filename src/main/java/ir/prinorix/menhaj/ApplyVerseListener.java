package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class ApplyVerseListener implements View.OnClickListener {
		
		@Override
		public final void onClick(View v) {
			// Non-numeric input throws here, before any clamping.
			int verse = Integer.valueOf(((TextView) dialog
					.findViewById(R.id.txtInputNum)).getText().toString())
					.intValue();
			// The upper bound is the largest ayeh stored for the selected sura.
			int maxVerse = Integer.valueOf(
					owner.db
							.queryScalar("select max(ayeh) from Quran where sid="
									+ owner.selectedSura).toString()).intValue();
			// clamp the entered verse to the sura's range
			if (verse <= 0)
				verse = 1;
			// Example: with a maximum of 7, entering 10 gives 7 and entering 0 gives 1.
			if (verse > maxVerse)
				verse = maxVerse;
			owner.selectedVerse = verse;
			owner.showTafsir(owner.selectedSura, owner.selectedVerse);
			dialog.dismiss();
		}

		private final Dialog dialog;
		final tafsir owner;

		ApplyVerseListener(tafsir tafsir1, Dialog dialog) {
			owner = tafsir1;
			this.dialog = dialog;
		}
	}
