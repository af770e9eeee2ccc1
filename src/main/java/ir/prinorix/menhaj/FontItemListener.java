/*
 * Handles a tap on a row of the font list. It takes the text in that row's fontName view as the
 * owner's font name, saves the settings and closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class FontItemListener implements AdapterView.OnItemClickListener {
		FontItemListener(tafsir tafsir, Dialog dialog) {
			this.owner = tafsir;
			this.dialog = dialog;
		}
		
		@Override
		public final void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
			owner.fontName = (((TextView) view.findViewById(R.id.fontName)).getText().toString());
			owner.saveSettings();
			dialog.dismiss();
		}
		
		private final Dialog dialog;
		final tafsir owner;
	}
