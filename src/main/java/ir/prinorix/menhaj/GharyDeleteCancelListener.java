/*
 * Cancel button of the dialog built by GharyDeleteDialogListener. It keeps only that dialog and
 * dismisses it.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and changes no data.
 */
final class GharyDeleteCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    GharyDeleteCancelListener( Dialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
