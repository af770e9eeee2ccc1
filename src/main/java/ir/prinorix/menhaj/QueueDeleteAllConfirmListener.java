/*
 * The yes button of the delete-all confirmation. It reaches the dl_queues screen through the
 * QueueDeleteAllDialogListener that built it and opens a new QuranDbHelper on that screen. It then
 * empties downloadList, raises the BroadcastService stop flags, hides the media control, resets
 * the action label and reloads the list.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

final class QueueDeleteAllConfirmListener
        implements View.OnClickListener {
    final QueueDeleteAllDialogListener deleteListener;
    private final Dialog dialog;

    QueueDeleteAllConfirmListener(QueueDeleteAllDialogListener deleteListener, Dialog dialog) {
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        try {
            // The new helper replaces the screen's dbHelper, so later queries on that screen go
            // through this instance.
            this.deleteListener.queuesActivity.dbHelper = new QuranDbHelper(this.deleteListener.queuesActivity);
            // An empty where clause removes every downloadList row; the flags and UI change only
            // if at least one row went.
            if (this.deleteListener.queuesActivity.dbHelper.getWritableDatabase().delete("downloadList", "", null) > 0) {
                BroadcastService.errorCount = 2;
                BroadcastService.cancelRequested = true;
                ((FrameLayout) this.deleteListener.queuesActivity.findViewById(R.id.mediaControl)).setVisibility(View.GONE);
                this.deleteListener.queuesActivity.actionLabel.setText("شروع دانلود");
                this.deleteListener.queuesActivity.loadDownloadList();
            }
        } catch (Exception e) {
        }
        // The dialog is dismissed even when the database step throws.
        this.dialog.dismiss();
    }
}
