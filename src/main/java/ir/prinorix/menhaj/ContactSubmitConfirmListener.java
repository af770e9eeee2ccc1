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
     * Same steps as ContactSendConfirmListener, and it also clears the name and email inputs
     * before dismissing.
     */
    public final void onClick(View v) {
        contact_us.access$000(this.submitListener.contactActivity);
        this.submitListener.contactActivity.registerReceiver(this.submitListener.contactActivity.messageReceiver, new IntentFilter("ir.prinorix.menhaj.gcm.DISPLAY_MESSAGE"));
        this.submitListener.contactActivity.messageInput.setText("");
        this.submitListener.contactActivity.nameInput.setText("");
        this.submitListener.contactActivity.emailInput.setText("");
        this.dialog.dismiss();
    }
}
