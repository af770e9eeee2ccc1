package ir.prinorix.menhaj;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class DeleteItemClickListener implements View.OnClickListener {
   final DownloadListAdapter adapter;

   DeleteItemClickListener(DownloadListAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Shows a yes/no confirmation before deleting a queued download. The tapped button view is
    * passed on so the row can be found later.
    */
   public final void onClick(View view) {
      Dialog dialog = new Dialog(this.adapter.owner);
      // Feature 1 is FEATURE_NO_TITLE. It must be requested before setContentView.
      dialog.requestWindowFeature(1);
      dialog.setContentView(2130903056);
      dialog.setCancelable(true);
      ((TextView)dialog.findViewById(2131100533)).setText("آیا می خواهید صوت مورد نظر حذف شود؟");
      Button yesButton = (Button)dialog.findViewById(2131100535);
      yesButton.setText("بلی");
      ((Button)dialog.findViewById(2131100535)).setOnClickListener(new ConfirmDeleteClickListener(this, view, dialog));
      Button noButton = (Button)dialog.findViewById(2131100534);
      noButton.setText("خیر");
      ((Button)dialog.findViewById(2131100534)).setOnClickListener(new DismissClickListener4(this, dialog));
      dl_queues.centerDialog(dialog);
      // A transparent background lets the styled layout define the dialog's shape.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      int[] size = this.adapter.owner.calcScaledSize(1, 1, 1000, Double.valueOf(0.9D));
      dialog.getWindow().setLayout(size[0], size[1]);
      dialog.show();
   }
}
