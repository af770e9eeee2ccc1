/*
 * Handles the send button of the feedback activity. Without a network connection it shows an error
 * dialog through the controller. Otherwise it builds a titleless, cancelable yes/no dialog from
 * message_yes_no. The yes button gets a ConfirmSendClickListener, which sends and then dismisses,
 * and the no button gets a CancelSendClickListener, which only dismisses. Both listeners receive
 * this listener and the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

final class SendMessageClickListener implements View.OnClickListener {
   final feedback feedback;

   SendMessageClickListener(feedback feedback) {
      this.feedback = feedback;
   }

   public final void onClick(View view) {
      if(!PurchasePrompt.isNetworkAvailable(this.feedback)) {
         feedback.controller.showDialog(this.feedback, "دسترسی به اینترنت با مشکل مواجه گشت", "لطفا به اینترنت متصل شوید", Boolean.valueOf(false));
      } else {
         Dialog dialog = new Dialog(this.feedback);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setContentView(R.layout.message_yes_no);
         // Being cancelable lets the back key close the dialog, with the same outcome as the no
         // button.
         dialog.setCancelable(true);
         ((TextView)dialog.findViewById(R.id.dialog_message)).setText("آیا می خواهید پیام ارسال شود؟");
         Button yesButton = (Button)dialog.findViewById(R.id.dialog_yes);
         yesButton.setText("بلی");
         ((Button)dialog.findViewById(R.id.dialog_yes)).setOnClickListener(new ConfirmSendClickListener(this, dialog));
         Button noButton = (Button)dialog.findViewById(R.id.dialog_no);
         noButton.setText("خیر");
         ((Button)dialog.findViewById(R.id.dialog_no)).setOnClickListener(new CancelSendClickListener(this, dialog));
         dialog.show();
      }
   }
}
