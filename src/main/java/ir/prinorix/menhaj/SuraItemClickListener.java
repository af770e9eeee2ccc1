package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

final class SuraItemClickListener implements AdapterView.OnItemClickListener {
	final ShowSuraListClickListener showListListener;
	private final Dialog dialog;
	private final Dialog listDialog;

	SuraItemClickListener(ShowSuraListClickListener showListListener, Dialog dialog, Dialog listdlg) {
		this.showListListener = showListListener;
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
		etStart.setText(String.valueOf(
				Integer.valueOf(String.valueOf(pos + 1)).intValue()));

		((Button) this.dialog.findViewById(R.id.btsuraStartR)).setText((CharSequence) this.showListListener.quran.suraNames.get(pos));
		this.listDialog.dismiss();
	}
}
