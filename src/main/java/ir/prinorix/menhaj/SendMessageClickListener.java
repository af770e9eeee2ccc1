package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class SendMessageClickListener implements View.OnClickListener {
   final feedback feedback;

   SendMessageClickListener(feedback feedback) {
      this.feedback = feedback;
   }

   /**
    * Without network, an error dialog is shown instead of the confirmation and nothing is sent.
    */
   public final void onClick(View view) {
      if(!PurchasePrompt.isNetworkAvailable(this.feedback)) {
         feedback.controller.showDialog(this.feedback, "دسترسی به اینترنت با مشکل مواجه گشت", "لطفا به اینترنت متصل شوید", Boolean.valueOf(false));
      } else {
         // Same layout and button ids as the delete confirmation, with yes/no labels set in code.
         Dialog dialog = new Dialog(this.feedback);
         dialog.requestWindowFeature(1);
         dialog.setContentView(2130903056);
         dialog.setCancelable(true);
         ((TextView)dialog.findViewById(2131100533)).setText("آیا می خواهید پیام ارسال شود؟");
         Button yesButton = (Button)dialog.findViewById(2131100535);
         yesButton.setText("بلی");
         ((Button)dialog.findViewById(2131100535)).setOnClickListener(new ConfirmSendClickListener(this, dialog));
         Button noButton = (Button)dialog.findViewById(2131100534);
         noButton.setText("خیر");
         ((Button)dialog.findViewById(2131100534)).setOnClickListener(new CancelSendClickListener(this, dialog));
         dialog.show();
      }
   }
}
