/*
 * No button handler for ContactSubmitClickListener's confirmation dialog. It only dismisses the
 * dialog, so nothing is sent and the inputs keep their text.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class ContactSubmitCancelListener
        implements View.OnClickListener {
    final ContactSubmitClickListener submitListener;
    private final Dialog dialog;

    ContactSubmitCancelListener(ContactSubmitClickListener submitListener, Dialog dialog) {
        this.submitListener = submitListener;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
