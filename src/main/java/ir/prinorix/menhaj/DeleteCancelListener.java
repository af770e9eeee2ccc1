package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the delete dialog. It only closes it.
 */
final class DeleteCancelListener
    implements android.view.View.OnClickListener
{
    final TafsirDeleteDialogListener parent;
    private final Dialog dialog;

    DeleteCancelListener(TafsirDeleteDialogListener deleteconfirmlistener, Dialog dialog1)
    {
        super();
        parent = deleteconfirmlistener;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
