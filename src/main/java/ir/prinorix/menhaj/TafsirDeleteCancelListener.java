/*
 * Holds a single Dialog reference and dismisses it on click. It has no effect on files or on the
 * list.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the delete dialog. It only closes it.
 */
final class TafsirDeleteCancelListener
    implements android.view.View.OnClickListener
{
    private final Dialog dialog;

    TafsirDeleteCancelListener(Dialog dialog1)
    {
        super();
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
