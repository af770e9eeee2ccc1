/*
 * Closes the send-confirmation dialog without sending anything; SendMessageClickListener attaches
 * it to the dialog's no button, together with that dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class CancelSendClickListener implements View.OnClickListener {
   final SendMessageClickListener parent;
   private final Dialog dialog;

   CancelSendClickListener(SendMessageClickListener parent, Dialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
