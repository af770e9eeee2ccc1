package ir.prinorix.menhaj;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

/**
 * OK button of the delete dialog. It drops the row's table and its index entry, then reloads the
 * list.
 */
final class DeleteTableListener
    implements android.view.View.OnClickListener
{
    final DeleteConfirmListener parent;
    private final int position;
    private final Dialog dialog;

    DeleteTableListener(DeleteConfirmListener deleteconfirmlistener, int i, Dialog dialog1)
    {
        super();
        parent = deleteconfirmlistener;
        position = i;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            SQLiteDatabase sqlitedatabase = parent.adapter.tafsir.database.getWritableDatabase();
            try
            {
                // quotes inside the table name are doubled so the name stays one quoted identifier
                String tableName = String.valueOf((String)parent.adapter.tafsir.tableNames.get(position)).replace("'", "''");
                // A failed DROP only shows a toast. The index row below is still deleted.
                sqlitedatabase.execSQL((new StringBuilder("DROP TABLE IF EXISTS '")).append(tableName).append("'").toString());
            }
            catch (Exception exception)
            {
                Toast.makeText(parent.adapter.tafsir, "delete table catched", 3000).show();
            }
            // The unescaped name is used here because it is passed as a bound argument.
            sqlitedatabase.delete("tafsir", "tblname=?", new String[] {
                (String)parent.adapter.tafsir.tableNames.get(position)
            });
        }
        catch (Exception exception1)
        {
        	parent.adapter.tafsir.showToast(exception1.toString());
        }
        // The list is reloaded and the dialog closed even if either delete failed.
        parent.adapter.tafsir.loadTarjomehList();
        dialog.dismiss();
    }
}
