/*
 * Reaches the tafsir screen through parent.adapter.tafsir, which supplies the names list,
 * savePath, the toast helper and the list reload.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

import java.io.File;

/**
 * OK button of the delete dialog. It deletes the row's tafsir files (.info and .tf), then reloads
 * the list.
 */
final class TafsirDeleteConfirmListener
    implements android.view.View.OnClickListener
{
    final TafsirDeleteDialogListener parent;
    /**
     * Row index into tafsirNames, fixed when the dialog was built. If the list changes before the
     * click, it can point at another name or past the end.
     */
    private final int position;
    private final Dialog dialog;

    TafsirDeleteConfirmListener(TafsirDeleteDialogListener tafsirdeletedialoglistener, int i, Dialog dialog1)
    {
        super();
        parent = tafsirdeletedialoglistener;
        position = i;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            String name = (String)parent.adapter.tafsir.tafsirNames.get(position);
            // savePath is joined directly to the name, so it must already end with a separator.
            // File.delete signals failure by returning false, and that result is ignored here.
            new File(parent.adapter.tafsir.savePath + name + ".info").delete();
            new File(parent.adapter.tafsir.savePath + name + ".tf").delete();
        }
        catch (Exception exception1)
        {
        	parent.adapter.tafsir.showToast(exception1.toString());
        }
        // The list is reloaded and the dialog closed even if a delete failed.
        parent.adapter.tafsir.loadTafsirList();
        dialog.dismiss();
    }
}
