package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the empty-selection dialog. It only closes the dialog.
 */
final class DismissDialogListener
    implements android.view.View.OnClickListener
{
    final DownloadClickListener owner;
    private final Dialog dialog;

    DismissDialogListener(DownloadClickListener downloadclicklistener, Dialog dialog1)
    {
        super();
        owner = downloadclicklistener;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
