/*
 * Submit button handler for contact_us. With no network connection it shows a warning dialog;
 * otherwise it opens a yes/no confirmation dialog built from the yes_no layout. Yes goes to
 * ContactSubmitConfirmListener, which sends and clears the inputs, and no goes to
 * ContactSubmitCancelListener, which only closes the dialog. Nothing here sets the dialog's window
 * size, position or background, so it keeps the defaults.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

final class ContactSubmitClickListener
        implements View.OnClickListener {
    final contact_us contactActivity;

    ContactSubmitClickListener(contact_us contactActivity) {
        this.contactActivity = contactActivity;
    }

    public final void onClick(View v) {
        if (!PurchasePrompt.isNetworkAvailable(contactActivity)) {
            contactActivity.app.showDialog(contactActivity, "دسترسی به اینترنت با مشکل مواجه گشت", "لطفا به اینترنت متصل شوید", Boolean.valueOf(false));
        } else {
            final Dialog dialog = new Dialog(contactActivity);
            // FEATURE_NO_TITLE has to be set before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.yes_no);
            // Cancelable, so the back key closes the dialog without sending, just like the no
            // button.
            dialog.setCancelable(true);
            TextView text = (TextView) dialog.findViewById(R.id.message);
            text.setText("آیا می خواهید پیام ارسال شود؟");
            Button dialogButton = (Button) dialog.findViewById(R.id.savebutton);
            dialogButton.setText("بلی");
            dialogButton.setOnClickListener(new ContactSubmitConfirmListener(this, dialog));
            Button dialogButton2 = (Button) dialog.findViewById(R.id.cancelbutton);
            dialogButton2.setText("خیر");
            dialogButton2.setOnClickListener(new ContactSubmitCancelListener(this, dialog));
            dialog.show();
        }
    }
}
