/*
 * Opens a second, title-less, cancelable dialog on top of an existing one to pick a sura from
 * owner.suraNames. Row taps go to VerseSelectListener, which gets this listener to reach the
 * owner, the outer dialog to update its buttonS label, and the new list dialog to dismiss it.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

final class ShowListDialogListener implements View.OnClickListener {
		ShowListDialogListener(tafsir tafsir1, Dialog dialog) {
			this.owner = tafsir1;
			this.dialog = dialog;
		}
		
		@Override
		public final void onClick(View v) {
			try {
				// The current savedSid is passed so the adapter can mark a row as selected.
				final Dialog versesListDialog = new Dialog(owner.context);
				versesListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				versesListDialog.setContentView(R.layout.versenumberselection);
				versesListDialog.setCancelable(true);
				((ListView) versesListDialog.findViewById(R.id.lstFonts))
						.setAdapter(new VerseNumberAdapter(owner,
								versesListDialog.getContext(), owner.suraNames,
								Integer.valueOf(owner.savedSid)));
				((ListView) versesListDialog.findViewById(R.id.lstFonts))
						.setOnItemClickListener(new VerseSelectListener(this, dialog, versesListDialog));
				// Fully transparent, so only the layout's own background shows.
				versesListDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				// Shown only after the adapter and click listener are attached.
				versesListDialog.show();
			} catch (Exception dialogException) {
				// Any failure while building the list dialog is reported as a toast with the
				// exception text, and no dialog appears.
				Toast.makeText(owner.context, dialogException.toString(), 2500)
						.show();
			}
		}
		
		private final Dialog dialog;
		final tafsir owner;

	}
