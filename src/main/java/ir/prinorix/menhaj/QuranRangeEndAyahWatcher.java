/*
 * Text watcher on the end ayah field of the range dialog. After each edit it reads the end sura
 * and end ayah fields, looks up that sura's last ayah with two database queries, and lowers the
 * ayah to that limit. It shares the watchersEnabled flag on Quran with the start ayah watcher, so
 * text it writes itself is not checked again.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Keeps the end ayah within the chosen end sura by clamping it to that sura's last ayah number.
 */
final class QuranRangeEndAyahWatcher implements TextWatcher {
	final Quran quran;
	private final Dialog dialog;

	QuranRangeEndAyahWatcher(Quran quran, Dialog dialog) {
		this.quran = quran;
		this.dialog = dialog;
	}

	/**
	 * Left empty; all checks wait until the edit is complete.
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable s) {
		// setText below fires the watchers again; the flag blocks that re-entry and is restored on
		// every path.
		if (this.quran.watchersEnabled) {
			this.quran.watchersEnabled = false;
			try {
				EditText etEnd = (EditText) this.dialog.findViewById(
						R.id.etSuraEnd);
				int sura = 1;
				try {
					// A non-numeric sura is rewritten to "1", and the check runs against sura 1.
					sura = Integer.parseInt(etEnd.getText().toString());
				} catch (Exception e) {
					etEnd.setText("1");
					etEnd.setSelection(etEnd.getText().length());
				}

				EditText etAye = (EditText) this.dialog.findViewById(
						R.id.etAyeEnd);
				// An empty or non-numeric ayah is left as typed, and the lookup is skipped.
				int ayeh = 0;
				try {
					ayeh = Integer.valueOf(etAye.getText().toString()).intValue();
				} catch (Exception e) {
					this.quran.watchersEnabled = true;
					return;
				}

				// endId is the row id of the sura's last verse, and that row's ayeh is the limit:
				// if it is 7, entering 12 becomes 7.
				int lastVerseId = Integer.valueOf(
						this.quran.dbHelper.queryString("select endId from soreh where sid=" + sura).toString()).intValue();
				int endAyeh = Integer.valueOf(
						this.quran.dbHelper.queryString("select ayeh from Quran where id=" + lastVerseId).toString()).intValue();
				if (ayeh > endAyeh) {
					// setSelection moves the cursor back to the end after the replaced text.
					etAye.setText(String.valueOf(endAyeh));
					etAye.setSelection(etAye.getText().length());
				}
			} catch (Exception e) {
				// A failed query, or a result that is not a number, shows the exception text as a
				// toast; the flag is still restored below.
				Toast.makeText(this.quran.context, e.toString(), Toast.LENGTH_LONG).show();
			}
			this.quran.watchersEnabled = true;
		}
	}
}
