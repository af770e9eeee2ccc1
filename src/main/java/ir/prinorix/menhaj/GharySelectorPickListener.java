/*
 * Handles a pick in Dodghary's folder dialog. It copies the row's title, table name and id into
 * the activity and makes sure a folder for that table exists on disk. It then refreshes the grid
 * and closes the dialog given at construction.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;

/**
 * Item handler for the folder picker dialog in Dodghary.
 */
final class GharySelectorPickListener
implements AdapterView.OnItemClickListener {
    final Dodghary activity;
    private final Dialog dialog;

    GharySelectorPickListener(Dodghary dodghary, Dialog dialog) {
        this.activity = dodghary;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The title is read from the clicked row's titletxt view, so it matches what the adapter
        // drew, and it is copied into folder_title.
        this.activity.gharyName = ((TextView)view.findViewById(R.id.titletxt)).getText().toString();
        ((TextView)this.activity.findViewById(R.id.folder_title)).setText((CharSequence)this.activity.gharyName.toString());
        // tableNames and gharyIds are read at the same position, so both must keep the adapter's row
        // order.
        this.activity.gharyTable = ((String)this.activity.tableNames.get(position)).toString();
        this.activity.gharyId = (Integer)this.activity.gharyIds.get(position);
        // mainPath and gharyTable are joined with no separator, so mainPath must already end
        // with one.
        File file = new File(this.activity.mainPath + this.activity.gharyTable);
        // File.mkdirs returns false when the folder already exists or cannot be made, and the grid
        // refresh below runs either way.
        if (file.mkdirs()) {
            file.isDirectory();
        }
        // The grid is refreshed only after all three selection fields are set.
        this.activity.refreshGrid();
        this.dialog.dismiss();
        return;
    }
}
