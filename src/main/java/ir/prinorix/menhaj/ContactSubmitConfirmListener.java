/*
 * Yes button handler of the submit confirmation dialog. It reaches contact_us through
 * submitListener and starts the send. It then registers gcmReceiver on that activity for the
 * display-message broadcast, empties the message, mobile and email fields, and closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.IntentFilter;
import android.view.View;

final class ContactSubmitConfirmListener
        implements View.OnClickListener {
    final ContactSubmitClickListener submitListener;
    private final Dialog dialog;

    ContactSubmitConfirmListener(ContactSubmitClickListener submitListener, Dialog dialog) {
        this.submitListener = submitListener;
        this.dialog = dialog;
    }

    /**
     * Same steps as ContactSendConfirmListener, and it also clears the mobile and email inputs
     * before dismissing.
     */
    public final void onClick(View v) {
        contact_us.sendMessage(this.submitListener.contactActivity);
        this.submitListener.contactActivity.registerReceiver(this.submitListener.contactActivity.gcmReceiver, new IntentFilter("ir.prinorix.menhaj.gcm.DISPLAY_MESSAGE"));
        this.submitListener.contactActivity.messageField.setText("");
        this.submitListener.contactActivity.mobileField.setText("");
        this.submitListener.contactActivity.emailField.setText("");
        this.dialog.dismiss();
    }
}
