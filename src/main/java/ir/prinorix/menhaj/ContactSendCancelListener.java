/*
 * No button handler for the send confirmation dialog built by ContactSendClickListener. It only
 * dismisses that dialog, so nothing is sent.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class ContactSendCancelListener
        implements View.OnClickListener {
    final ContactSendClickListener sendListener;
    private final Dialog dialog;

    ContactSendCancelListener(ContactSendClickListener sendListener, Dialog dialog) {
        this.sendListener = sendListener;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
