/*
 * Closes the send-confirmation dialog without sending anything; SendMessageAltClickListener
 * attaches it to the dialog's no button, together with that dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class CancelSendAltClickListener implements View.OnClickListener {
   final SendMessageAltClickListener parent;
   private final Dialog dialog;

   CancelSendAltClickListener(SendMessageAltClickListener parent, Dialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
