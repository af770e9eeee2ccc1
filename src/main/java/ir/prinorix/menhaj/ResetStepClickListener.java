/*
 * Resets the learning step of one word to zero in the tbloghat table. It then disables and
 * relabels the dialog's currentStep button. If the lookup is not validated, it goes ahead only
 * when the periodic purchase prompt returns true.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

final class ResetStepClickListener implements View.OnClickListener {
		ResetStepClickListener( WordLookup lookup, Dialog dialog) {
			this.owner = lookup;
			this.dialog = dialog;
		}
		
		@Override
		public final void onClick(View v) {
			try {
				// Returning here leaves both the database row and the button unchanged.
				if(!owner.validated && !PurchasePrompt.showPeriodicPrompt(WordLookup.context)) return;
				TextView idView=(TextView) dialog.findViewById(R.id.txtloghatId2);
				// The dialog's hidden txtloghatId2 holds the numeric loid; non-numeric text throws
				// and is shown in the toast below.
				owner.loghatId = Integer.valueOf(idView.getText().toString());
				// Only rows whose loid equals the parsed id are updated; if none match, nothing is
				// written, but the button is still disabled and relabeled.
				SQLiteDatabase dbEdit = owner.dbHelper.getWritableDatabase();
				ContentValues updatedValues = new ContentValues();
				updatedValues.put("step", 0);
				dbEdit.update("tbloghat", updatedValues, "loid=?", new String[] { String.valueOf(owner.loghatId) });
				((Button) dialog.findViewById(R.id.currentStep)).setEnabled(false);
				((Button) dialog.findViewById(R.id.currentStep)).setText("\u0645\u0631\u062d\u0644\u0647 1");
			} catch (Exception e) {
				// Covers parse, database and view failures alike. An update that already ran is
				// not rolled back when a later step throws.
				Toast.makeText(WordLookup.context, e.toString(), 3000).show();
			}
		}
		
		private final Dialog dialog;
		final WordLookup owner;

	}
