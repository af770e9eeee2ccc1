/*
 * Reaches the translation screen through owner.adapter.tarjomeh, which supplies the database
 * helper, tableNames, the toast helper and loadList.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

final class TarjomehDeleteConfirmListener implements View.OnClickListener {
	final TarjomehDeleteDialogListener owner;
	/**
	 * Index into tableNames, fixed when the dialog was built. Both statements read it, so they act
	 * on the same name.
	 */
	private final int position;
	private final Dialog dialog;

	TarjomehDeleteConfirmListener(TarjomehDeleteDialogListener dialogListener, int i, Dialog dialog1) {
		owner = dialogListener;
		position = i;
		dialog = dialog1;
	}

	/**
	 * Drops the translation's table first, then removes its row from tarjomeh; a failed drop is
	 * reported and the row is still deleted.
	 */
	public final void onClick(View view) {
		try {
			// If getWritableDatabase throws, neither statement runs and the outer catch shows the
			// error.
			SQLiteDatabase sqlitedatabase = owner.adapter.tarjomeh.database.getWritableDatabase();
			try {
				// table names cannot be bound as parameters, so quotes are escaped
				sqlitedatabase.execSQL((new StringBuilder()).append("DROP TABLE IF EXISTS '").append(((String) 
						owner.adapter.tarjomeh.tableNames.get(position)).replace("'", "''")).append("'").toString());
			} catch (Exception exception3) {
				// For a failed drop only this fixed message is shown, and the exception itself is
				// not reported.
				Toast.makeText(owner.adapter.tarjomeh, "delete table catched", 3000).show();
			}
			// Here the name is a value, so it can be bound.
			sqlitedatabase.delete("tarjomeh", "tblname=?", new String[] {
					(String) owner.adapter.tarjomeh.tableNames.get(position) });
		} catch (Exception exception) {
			owner.adapter.tarjomeh.showToast(exception.toString());
		}
		// The list reloads and the dialog closes even when deletion failed.
		owner.adapter.tarjomeh.loadList();
		dialog.dismiss();
	}
}
