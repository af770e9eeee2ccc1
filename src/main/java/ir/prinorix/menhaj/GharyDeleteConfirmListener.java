/*
 * Reaches the activity through dialogListener.host.owner, which supplies the database helper, the
 * gharyTableNames list, showToast and loadGharyList. Deletion happens in two steps: the per-item
 * table is dropped, then its gharyList row is removed.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

/**
 * Confirm handler for a delete dialog. Removes the ghary at index from both its own table and its
 * gharyList row.
 */
final class GharyDeleteConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int index;
    final GharyDeleteDialogListener dialogListener;

    GharyDeleteConfirmListener(GharyDeleteDialogListener dialogListener, int index, Dialog dialog ) {
        this.dialogListener = dialogListener;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String gharyTableName = "";
        try {
            // If getting the writable database throws, both deletes are skipped and the outer
            // catch shows the error.
            SQLiteDatabase db =  dialogListener.host.owner.databaseHelper.getWritableDatabase();
            try{
                gharyTableName = (String)(dialogListener.host.owner.gharyTableNames.get(this.index));
                // The table name is put inside single quotes in the SQL. A failed drop shows a
                // toast, and the gharyList row below is still deleted.
                db.execSQL("DROP TABLE IF EXISTS '"+ gharyTableName +"'");
            }
            catch(Exception ex){
                Toast.makeText(dialogListener.host.owner, "delete table catched", 3000).show();
            }
            // The name is read from gharyTableNames again, not taken from gharyTableName. If the
            // lookup above threw, it throws again here and lands in the outer catch.
            db.delete("gharyList", "gharyTableName=?", new String[] { ( (String)(dialogListener.host.owner.gharyTableNames.get(this.index))) });

        } catch (Exception ex) {
            dialogListener.host.owner.showToast(ex.toString());
        }


        // Refresh and dismiss run even after a failure, since both catches swallow the exception.
        dialogListener.host.owner.loadGharyList();
        this.dialog.dismiss();

    }
}
