/*
 * Click handler for the start sura button of the range dialog. It opens a separate list dialog of
 * suraNames through VerseListAdapter and gives picks to QuranRangeStartSuraPickListener along with
 * the range dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

final class QuranRangeStartSuraListListener implements View.OnClickListener {
	final Quran quran;
	/**
	 * The range dialog whose start fields the pick fills.
	 */
	private final Dialog dialog;

	QuranRangeStartSuraListListener(Quran quran, Dialog dialog) {
		this.quran = quran;
		this.dialog = dialog;
	}

	/**
	 * Opens a sura picker whose choice fills the start sura fields of the range dialog; any
	 * failure shows as a toast.
	 */
	public final void onClick(View v) {
		try {
			Dialog listdlg = new Dialog(this.quran.context);
			listdlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			listdlg.setContentView(R.layout.ayah_select2);
			listdlg.setCancelable(true);
			ListView listSelectSura = (ListView) listdlg.findViewById(
					R.id.lvAyahSelect);
			listSelectSura.setAdapter(new VerseListAdapter(this.quran,
					listdlg.getContext(), this.quran.suraNames, Integer.valueOf(this.quran.suraNo)));
			// The pick listener also gets listdlg, so it can close the list after a choice.
			listSelectSura.setOnItemClickListener(new QuranRangeStartSuraPickListener(this, this.dialog, listdlg));
			// Transparent background, so only the layout's own drawing shows.
			listdlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			listdlg.show();
		} catch (Exception e) {
			Toast.makeText(this.quran.context, e.toString(), 2500).show();
		}
	}
}
