/*
 * Item click handler of the end sura list. It writes the picked sura into the range dialog's end
 * fields and then closes the list.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

final class QuranRangeEndSuraPickListener implements AdapterView.OnItemClickListener {
	/**
	 * Used only through its quran field, which supplies suraNames.
	 */
	final QuranRangeEndSuraListListener endSuraListListener;
	private final Dialog dialog;
	private final Dialog listDialog;

	QuranRangeEndSuraPickListener(QuranRangeEndSuraListListener endSuraListListener, Dialog dialog, Dialog listdlg) {
		this.endSuraListListener = endSuraListListener;
		this.dialog = dialog;
		this.listDialog = listdlg;
	}

	/**
	 * Picking the end sura resets the end ayah to 1 and labels btsuraEndR with that sura's name.
	 */
	public final void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
		((EditText) this.dialog.findViewById(R.id.etAyeEnd)).setText(
				"1");
		EditText etEnd = (EditText) this.dialog.findViewById(
				R.id.etSuraEnd);
		// Positions are zero-based; the sura number is pos + 1.
		etEnd.setText(String.valueOf(pos + 1));

		((Button) this.dialog.findViewById(R.id.btsuraEndR)).setText(this.endSuraListListener.quran.suraNames.get(pos));
		// Only the list dialog closes; the range dialog stays open for more edits.
		this.listDialog.dismiss();
	}
}
