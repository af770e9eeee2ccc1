/*
 * Item click handler of the start sura list. It copies the picked sura into the range dialog's
 * start fields and closes the list dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

final class QuranRangeStartSuraPickListener implements AdapterView.OnItemClickListener {
	/**
	 * Used only to reach quran.suraNames for the button label.
	 */
	final QuranRangeStartSuraListListener startSuraListListener;
	private final Dialog dialog;
	private final Dialog listDialog;

	QuranRangeStartSuraPickListener(QuranRangeStartSuraListListener startSuraListListener, Dialog dialog, Dialog listdlg) {
		this.startSuraListListener = startSuraListListener;
		this.dialog = dialog;
		this.listDialog = listdlg;
	}

	/**
	 * Picking a sura resets the start ayah to 1 and labels btsuraStartR with that sura's name.
	 */
	public final void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
		((EditText) this.dialog.findViewById(R.id.etAyeStart)).setText(
				"1");
		EditText etStart = (EditText) this.dialog.findViewById(
				R.id.etSuraStart);
		// List positions are zero-based, so position 0 is sura 1.
		etStart.setText(String.valueOf(pos + 1));

		((Button) this.dialog.findViewById(R.id.btsuraStartR)).setText(this.startSuraListListener.quran.suraNames.get(pos));
		// The range dialog stays open; only the list closes.
		this.listDialog.dismiss();
	}
}
