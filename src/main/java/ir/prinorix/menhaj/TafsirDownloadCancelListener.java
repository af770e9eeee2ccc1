/*
 * Stores the dialog it belongs to and dismisses it on click. No download state is touched.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the empty-selection dialog. It only closes the dialog.
 */
final class TafsirDownloadCancelListener
    implements android.view.View.OnClickListener
{
    private final Dialog dialog;

    TafsirDownloadCancelListener(Dialog dialog1)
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
