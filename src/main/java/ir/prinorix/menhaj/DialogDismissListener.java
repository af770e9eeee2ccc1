package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and changes no data.
 */
final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final  DeleteConfirmOpener outer;

    DialogDismissListener( DeleteConfirmOpener outer,   Dialog dialog ) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
