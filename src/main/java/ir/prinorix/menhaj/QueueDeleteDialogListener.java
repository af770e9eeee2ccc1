/*
 * Delete button handler for one row of a DownloadListAdapter list. It builds a no-title
 * message_yes_no Dialog on the adapter's owner screen and sets its message and button labels. It
 * attaches QueueDeleteConfirmListener and QueueDeleteCancelListener, then centres, sizes and shows
 * the dialog. The adapter is the only state; both the screen and the row ids are reached through
 * it.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

final class QueueDeleteDialogListener implements View.OnClickListener {
   final DownloadListAdapter adapter;

   QueueDeleteDialogListener(DownloadListAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Shows a yes/no confirmation before deleting a queued download. The tapped button view is
    * passed on so the row can be found later.
    */
   public final void onClick(View view) {
      Dialog dialog = new Dialog(this.adapter.owner);
      // The window feature must be requested before setContentView.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.message_yes_no);
      // Cancelable, so the back key closes the dialog without deleting, like the no button.
      dialog.setCancelable(true);
      ((TextView)dialog.findViewById(R.id.dialog_message)).setText("آیا می خواهید صوت مورد نظر حذف شود؟");
      Button yesButton = (Button)dialog.findViewById(R.id.dialog_yes);
      yesButton.setText("بلی");
      ((Button)dialog.findViewById(R.id.dialog_yes)).setOnClickListener(new QueueDeleteConfirmListener(this, view, dialog));
      Button noButton = (Button)dialog.findViewById(R.id.dialog_no);
      noButton.setText("خیر");
      ((Button)dialog.findViewById(R.id.dialog_no)).setOnClickListener(new QueueDeleteCancelListener(dialog));
      dl_queues.centerDialog(dialog);
      // A transparent background lets the styled layout define the dialog's shape.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // Same sizing call and arguments as the delete-all confirmation on dl_queues, so both
      // dialogs come out the same size; index 0 is the width and index 1 the height.
      int[] size = this.adapter.owner.calcScaledSize(1, 1, 1000, Double.valueOf(0.9D));
      dialog.getWindow().setLayout(size[0], size[1]);
      dialog.show();
   }
}
