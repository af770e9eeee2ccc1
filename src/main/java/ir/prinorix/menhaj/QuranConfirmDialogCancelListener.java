/*
 * Cancel-button handler that keeps one Dialog and dismisses it on click, with no other effect on
 * app state.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class QuranConfirmDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    QuranConfirmDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog.
     */
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
