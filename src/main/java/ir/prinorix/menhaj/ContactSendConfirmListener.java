/*
 * Yes button handler of the send confirmation dialog. It reaches the contact_us activity through
 * sendListener, starts the send, listens for the display-message broadcast, then empties the
 * message field and closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.IntentFilter;
import android.view.View;

final class ContactSendConfirmListener
        implements View.OnClickListener {
    final ContactSendClickListener sendListener;
    private final Dialog dialog;

    ContactSendConfirmListener(ContactSendClickListener sendListener, Dialog dialog) {
        this.sendListener = sendListener;
        this.dialog = dialog;
    }

    /**
     * Calls contact_us.sendMessage, registers gcmReceiver for the display-message broadcast,
     * then clears only the message text and closes.
     */
    public final void onClick(View v) {
        contact_us.sendMessage(this.sendListener.contactActivity);
        this.sendListener.contactActivity.registerReceiver(this.sendListener.contactActivity.gcmReceiver, new IntentFilter("ir.prinorix.menhaj.gcm.DISPLAY_MESSAGE"));
        this.sendListener.contactActivity.messageField.setText("");
        this.dialog.dismiss();
    }
}
