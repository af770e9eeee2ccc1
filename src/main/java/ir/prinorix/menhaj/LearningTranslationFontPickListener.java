/*
 * Item handler for the learning screen's translation font dialog. It works like
 * LearningAyahFontPickListener but writes learning.translationFontFile, and it closes the dialog
 * given at construction.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class LearningTranslationFontPickListener implements AdapterView.OnItemClickListener {
	
	final learning activity;
	private final Dialog dialog ;
	
	LearningTranslationFontPickListener(learning activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

			// The translation font file name comes from the clicked row's label text, not from
			// position. It is saved before the dialog closes.
			activity.translationFontFile = ((TextView) view.findViewById(R.id.keytxt)).getText()
					.toString();
			// The field is set first, so the saved settings already hold the new file name.
			activity.saveStyleSettings();
			dialog.dismiss();
		}
}
