package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class DeleteAllCancelListener
        implements View.OnClickListener {
    final DeleteAllClickListener deleteListener;
    private final Dialog dialog;

    DeleteAllCancelListener(DeleteAllClickListener deleteListener, Dialog dialog) {
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    /**
     * Closes the dialog; the queue and its rows are left untouched.
     */
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
