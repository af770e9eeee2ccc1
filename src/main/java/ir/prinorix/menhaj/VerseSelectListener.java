/*
 * Handles a tap in the sura list dialog. It stores position + 1 as the owner's savedSid and writes
 * that sura's name onto the outer dialog's buttonS. It then dismisses only the list dialog,
 * leaving the outer dialog open.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

final class VerseSelectListener implements AdapterView.OnItemClickListener {

		@Override
		public final void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
			// The list is 0-based and sura numbers are 1-based, so tapping the first row stores 1.
			parent.owner.savedSid = position + 1;
			((Button) parentDialog.findViewById(R.id.buttonS))
					.setText((CharSequence) parent.owner.suraNames.get(position));
			dialog.dismiss();
		}

		private final Dialog parentDialog;
		private final Dialog dialog;
		final ShowListDialogListener parent;

		/**
		 * dialog is the outer dialog holding buttonS; dialog2 is the list dialog that the tap
		 * closes.
		 */
		VerseSelectListener(ShowListDialogListener listener,
				Dialog dialog, Dialog dialog2) {
			parent = listener;
			parentDialog = dialog;
			this.dialog = dialog2;
		}
	}
