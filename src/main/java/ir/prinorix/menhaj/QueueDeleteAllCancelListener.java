/*
 * The no button of the delete-all confirmation that QueueDeleteAllDialogListener builds; it owns
 * nothing but that dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class QueueDeleteAllCancelListener
        implements View.OnClickListener {
    private final Dialog dialog;

    QueueDeleteAllCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the dialog; the queue and its rows are left untouched.
     */
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
