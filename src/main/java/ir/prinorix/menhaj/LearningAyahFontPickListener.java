/*
 * Item handler for the learning screen's ayah font dialog. It stores the chosen font in
 * learning.ayahFontFile and closes the dialog given at construction.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class LearningAyahFontPickListener implements AdapterView.OnItemClickListener {
	
	final learning activity;
	private final Dialog dialog ;
	
	LearningAyahFontPickListener(learning activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view,
			int position, long id) {

		// The font file name comes from the row label's text, not from position or id. It is saved
		// before the dialog closes.
		activity.ayahFontFile = ((TextView) view.findViewById(R.id.keytxt)).getText()
				.toString();
		// The keytxt text is used as the file name exactly as shown, so the dialog's rows must put
		// the font file name in keytxt.
		activity.saveStyleSettings();
		dialog.dismiss();
	}
}
