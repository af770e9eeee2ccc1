/*
 * Reads a range recitation request from the dialog: start and end sura, start and end ayah, a
 * per-ayah repeat count and a whole-range repeat count. Range mode is set first and cleared on any
 * rejected input. Each rejection shows a toast and leaves the dialog open. On success, both repeat
 * indexes reset to 1, playback starts at the range start, the list scrolls there, and the dialog
 * closes.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class RangeConfirmClickListener implements View.OnClickListener {
	final Quran quran;
	private final Dialog dialog;

	RangeConfirmClickListener(Quran quran, Dialog dialog) {
		this.quran = quran;
		this.dialog = dialog;
	}

	public final void onClick(View arg0) {
		// Set before the checks so that each early return only has to clear it.
		quran.rangeMode = true;
		String ss = ((EditText) dialog.findViewById(R.id.etSuraStart)).getText()
				.toString();
		// Only empty text is rejected; text that is not a number makes Integer.valueOf throw
		// NumberFormatException, which this handler does not catch.
		if (ss.equals("")) {
			Toast.makeText(quran.getApplicationContext(),
					"\u0633\u0648\u0631\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0643\u0646\u064a\u062f", 3000).show();
			quran.rangeMode = false;
			return;
		}

		quran.rangeStartSura = Integer.valueOf(ss);

		ss = ((EditText) dialog.findViewById(R.id.etSuraEnd)).getText().toString();
		if (ss.equals("")) {
			Toast.makeText(quran.getApplicationContext(),
					"\u0633\u0648\u0631\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0643\u0646\u064a\u062f", 3000).show();
			quran.rangeMode = false;
			return;
		}
		quran.rangeEndSura = Integer.valueOf(ss);

		ss = ((EditText) dialog.findViewById(R.id.etAyeStart)).getText().toString();
		if (ss.equals("")) {
			Toast.makeText(quran.getApplicationContext(),
					"\u0622\u064a\u0647 \u0634\u0631\u0648\u0639 \u0642\u0631\u0627\u0626\u062a \u0631\u0627 \u0645\u0634\u062e\u0635 \u0643\u0646\u064a\u062f", 3000).show();
			quran.rangeMode = false;
			return;
		}

		quran.rangeStartAyah = Integer.valueOf(ss);
		ss = ((EditText) dialog.findViewById(R.id.etAyeEnd)).getText().toString();
		if (ss.equals("")) {
			Toast.makeText(quran.getApplicationContext(),
					"\u0622\u064a\u0647 \u067e\u0627\u064a\u0627\u0646 \u0642\u0631\u0627\u0626\u062a \u0631\u0627 \u0645\u0634\u062e\u0635 \u0643\u0646\u064a\u062f", 3000).show();
			quran.rangeMode = false;
			return;
		}

		quran.rangeEndAyah = Integer.valueOf(ss);
		ss = ((EditText) dialog.findViewById(R.id.etRepeat)).getText().toString();
		// A blank repeat field defaults to a single pass.
		if (ss.equals("")) {
			ss = "1";
		}
		quran.ayahRepeatCount = Integer.valueOf(ss);
		ss = ((EditText) dialog.findViewById(R.id.etRepeatRange)).getText().toString();
		if (ss.equals("")) {
			ss = "1";
		}
		quran.rangeRepeatCount = Integer.valueOf(ss);

		// The start must not come after the end. Sura 3 ayah 10 to sura 3 ayah 5 is rejected. Sura
		// 2 ayah 200 to sura 3 ayah 5 passes, because ayahs are compared only when the suras are
		// equal.
		if ((quran.rangeStartSura > quran.rangeEndSura) || (
				(quran.rangeStartSura == quran.rangeEndSura) && (quran.rangeStartAyah > quran.rangeEndAyah))) {
			quran.rangeMode = false;
			Toast.makeText(quran,
					"\u062a\u0631\u062a\u064a\u0628 \u0646\u0642\u0637\u0647 \u0634\u0631\u0648\u0639 \u0648 \u067e\u0627\u064a\u0627\u0646 \u062f\u0648\u0631\u0647 \u062f\u0631\u0633\u062a \u0648\u0627\u0631\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a\u061f", 2500).show();
			return;
		}

		// Both counters start at 1, in step with the default counts of 1.
		quran.ayahRepeatIndex = 1;
		quran.rangeRepeatIndex = 1;
		if (quran.rangeMode) {
			// Playback starts before the list scrolls to the same sura and ayah.
			quran.playFrom(quran.rangeStartSura,
					quran.rangeStartAyah);
			quran.scrollToAyah(Integer.valueOf(quran.rangeStartSura), Integer.valueOf(quran.rangeStartAyah));
		} else {
			Toast.makeText(quran,
					"\u0645\u0642\u0627\u062f\u064a\u0631 \u0644\u0627\u0632\u0645 \u0628\u0631\u0627\u064a \u0627\u062c\u0631\u0627\u064a \u062f\u0648\u0631\u0647 \u0635\u062d\u064a\u062d \u0648\u0627\u0631\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a\u061f",
					2500).show();
		}

		dialog.dismiss();
	}
}
