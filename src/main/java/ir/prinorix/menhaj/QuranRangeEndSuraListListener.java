/*
 * Click handler for the end sura button of the range dialog. It builds a second dialog with no
 * title that can be cancelled, lists suraNames in it through VerseListAdapter, and passes picks to
 * QuranRangeEndSuraPickListener together with both dialogs.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

final class QuranRangeEndSuraListListener implements View.OnClickListener {
	final Quran quran;
	/**
	 * The range dialog; the pick listener writes into its end fields.
	 */
	private final Dialog dialog;

	QuranRangeEndSuraListListener(Quran quran, Dialog dialog) {
		this.quran = quran;
		this.dialog = dialog;
	}

	/**
	 * Lists sura names; the pick fills the end sura fields of the range dialog. Any
	 * failure shows as a toast.
	 */
	public final void onClick(View v) {
		try {
			Dialog listdlg = new Dialog(this.quran.context);
			listdlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			listdlg.setContentView(R.layout.ayah_select2);
			listdlg.setCancelable(true);

			// Both fonts are reloaded from assets on every click, and the title font is applied to
			// the range dialog's heading view.
			this.quran.ayahTypeface = Typeface.createFromAsset(this.quran.getAssets(),
					this.quran.verseFontName);
			this.quran.titleTypeface = Typeface.createFromAsset(this.quran.getAssets(),
					this.quran.titleFontName);
			((TextView) this.dialog.findViewById(R.id.turetit)).setTypeface(this.quran.titleTypeface);

			ListView listSelectSura = (ListView) listdlg.findViewById(
					R.id.lvAyahSelect);
			listSelectSura.setAdapter(new VerseListAdapter(this.quran,
					listdlg.getContext(), this.quran.suraNames, Integer.valueOf(this.quran.suraNo)));
			listSelectSura.setOnItemClickListener(new QuranRangeEndSuraPickListener(this, this.dialog, listdlg));
			// Sets a transparent window background, so only the layout's own drawing is visible.
			listdlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			listdlg.show();
		} catch (Exception e) {
			Toast.makeText(this.quran.context, e.toString(), 2500).show();
		}
	}
}
