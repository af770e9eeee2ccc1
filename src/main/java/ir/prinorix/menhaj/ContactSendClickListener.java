/*
 * Send button handler for contact_us. Without a network connection it shows a warning dialog;
 * otherwise it opens a yes/no confirmation dialog. The yes button gets a
 * ContactSendConfirmListener, which does the sending, and the no button gets a
 * ContactSendCancelListener, which only closes the dialog. Both receive this listener and the
 * dialog. Unlike ContactSubmitClickListener, this handler also centers the dialog, clears its
 * window background and sizes it before showing.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

final class ContactSendClickListener
        implements View.OnClickListener {
    final contact_us contactActivity;

    ContactSendClickListener(contact_us contactActivity) {
        this.contactActivity = contactActivity;
    }

    public final void onClick(View v) {
        if (!PurchasePrompt.isNetworkAvailable(contactActivity)) {
            contactActivity.app.showDialog(contactActivity, "دسترسی به اینترنت با مشکل مواجه گشت", "لطفا به اینترنت متصل شوید", Boolean.valueOf(false));
        } else {
            final Dialog dialog = new Dialog(contactActivity);
            // FEATURE_NO_TITLE has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.yes_no);
            // Cancelable, so the back key closes the dialog without sending, just like the no
            // button.
            dialog.setCancelable(true);
            TextView text = (TextView) dialog.findViewById(R.id.message);
            text.setText("آیا می خواهید پیام ارسال شود؟");
            Button dialogButton = (Button) dialog.findViewById(R.id.savebutton);
            dialogButton.setText("بلی");
            dialogButton.setOnClickListener(new ContactSendConfirmListener(this, dialog));
            Button dialogButton2 = (Button) dialog.findViewById(R.id.cancelbutton);
            dialogButton2.setText("خیر");
            dialogButton2.setOnClickListener(new ContactSendCancelListener(this, dialog));
            contact_us.centerDialog(dialog);
            // Color 0 is fully transparent, so only the yes_no layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The dialog size comes from the activity's computeDialogSize, width first, then height.
            int[] params = contactActivity.computeDialogSize(1, 1, 1000, Double.valueOf(0.9));
            dialog.getWindow().setLayout(params[0], params[1]);
            dialog.show();
        }
    }
}
