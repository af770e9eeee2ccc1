/*
 * The no button of the single-row delete confirmation built by QueueDeleteDialogListener; it holds
 * only that dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class QueueDeleteCancelListener implements View.OnClickListener {
   private final Dialog dialog;

   QueueDeleteCancelListener(Dialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Closes the confirmation without touching the database.
    */
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
