/*
 * Delete-all button handler on dl_queues. When rows are present, it builds a no-title yes/no
 * Dialog and wires QueueDeleteAllConfirmListener and QueueDeleteAllCancelListener to its buttons.
 * It then centres the dialog, clears its background, sizes it and shows it. The confirm listener
 * gets this object back, which is how it reaches queuesActivity.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

final class QueueDeleteAllDialogListener
        implements View.OnClickListener {
    final dl_queues queuesActivity;

    QueueDeleteAllDialogListener(dl_queues queuesActivity) {
        this.queuesActivity = queuesActivity;
    }

    public final void onClick(View v) {
        // The number of row views stands for the queue size; an empty list gets a toast and no
        // dialog.
        if (queuesActivity.listView.getChildCount() == 0) {
            queuesActivity.showToast("موردی برای حذف وجود ندارد");
        } else {
            final Dialog dialog = new Dialog(queuesActivity);
            // The window feature is requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.yes_no);
            // Cancelable, so the back key closes it the way the no button does, leaving the queue
            // as it is.
            dialog.setCancelable(true);
            TextView text = (TextView) dialog.findViewById(R.id.message);
            text.setText("آیا می خواهید تمام موارد حذف شوند ؟");
            Button yesButton = (Button) dialog.findViewById(R.id.savebutton);
            yesButton.setText("بلی");
            yesButton.setOnClickListener(new QueueDeleteAllConfirmListener(this, dialog));
            Button noButton = (Button) dialog.findViewById(R.id.cancelbutton);
            noButton.setText("خیر");
            noButton.setOnClickListener(new QueueDeleteAllCancelListener(dialog));
            dl_queues.centerDialog(dialog);
            // A transparent window background, so only what the yes_no layout draws is visible
            // around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Sized from calcScaledSize, the same sum as contact_us.computeDialogSize: width, then height.
            int[] params = queuesActivity.calcScaledSize(1, 1, 1000, Double.valueOf(0.9));
            dialog.getWindow().setLayout(params[0], params[1]);
            dialog.show();
        }
    }
}
