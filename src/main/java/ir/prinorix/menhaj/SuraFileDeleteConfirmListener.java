/*
 * Handler for the confirm button of the sura file deletion. It builds the path of the sura's .ns
 * file from the adapter's host, deletes the file, swaps the row's checkbox drawable and closes the
 * dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import java.io.File;

final class SuraFileDeleteConfirmListener
implements View.OnClickListener {
    final SuraFileDeleteDialogListener host;
    /**
     * Index into the adapter's fileNames, fixed when the row's listener was built.
     */
    private final int position;
    /**
     * The row's checkbox, whose drawable is reset after the delete call.
     */
    private final CheckBox checkBox;
    private final Dialog dialog;

    SuraFileDeleteConfirmListener(SuraFileDeleteDialogListener dialogListener, int n, CheckBox checkBox, Dialog dialog) {
        this.host = dialogListener;
        this.position = n;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Path is mainPath + gharyTable + "/" + name + ".ns", e.g. "/sdcard/x/" + "t1" +
            // "/" + "5" + ".ns" gives "/sdcard/x/t1/5.ns"; a null mainPath becomes the text
            // "null".
            String path = String.valueOf(this.host.adapter.host.mainPath) + this.host.adapter.host.gharyTable + "/" + this.host.adapter.fileNames.get(this.position) + ".ns";
            new File(path).delete();
            // File.delete reports failure by returning false, so the checkbox icon changes even
            // when nothing was deleted.
            this.checkBox.setButtonDrawable(R.drawable.checkbox_selector);
        }
        catch (Exception exception) {
            // Exceptions such as an index out of range are shown through the host's showToast.
            this.host.adapter.host.showToast(exception.toString());
        }
        // Runs after success or failure, so the dialog always closes.
        this.dialog.dismiss();
    }
}
