/*
 * Handler for the cancel button of the confirmation built by SuraFileDeleteDialogListener; it
 * holds only the dialog it closes.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class SuraFileDeleteCancelListener
implements View.OnClickListener {
    private final Dialog dialog;

    SuraFileDeleteCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog; the file stays.
     */
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
