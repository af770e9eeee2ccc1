/*
 * Handles the yes button of the dialog built by SendMessageAltClickListener. It starts the send
 * through feedback.sendFeedback, registers the activity's displayReceiver for the DISPLAY_MESSAGE
 * action, empties the input and closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.IntentFilter;
import android.view.View;

final class ConfirmSendAltClickListener implements View.OnClickListener {
   final SendMessageAltClickListener parent;
   private final Dialog dialog;

   ConfirmSendAltClickListener(SendMessageAltClickListener parent, Dialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   /**
    * Each confirmed send registers displayReceiver again. The field is cleared after
    * sendFeedback().
    */
   public final void onClick(View view) {
      // sendFeedback is static on the feedback activity and receives the activity that the parent
      // listener holds.
      feedback.sendFeedback(this.parent.feedback);
      this.parent.feedback.registerReceiver(this.parent.feedback.displayReceiver, new IntentFilter("ir.prinorix.menhaj.gcm.DISPLAY_MESSAGE"));
      this.parent.feedback.feedbackText.setText("");
      this.dialog.dismiss();
   }
}
