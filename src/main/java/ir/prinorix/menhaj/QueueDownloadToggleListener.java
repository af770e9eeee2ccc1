/*
 * Handler for the dl_queues action button, which cycles between start, pause and resume. Start
 * checks that the list has rows and that the network is up, makes sure a storage path is known,
 * then calls startDownloadService. Pause and resume only flip static BroadcastService flags and
 * relabel the button; nothing else is called here for them.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.FrameLayout;

final class QueueDownloadToggleListener
        implements View.OnClickListener {
    final dl_queues queuesActivity;

    QueueDownloadToggleListener(dl_queues queuesActivity) {
        this.queuesActivity = queuesActivity;
    }

    /**
     * The button's label holds the state: start, stop and resume labels each lead to the next, and
     * matches works as equality because these labels contain no regex characters.
     */
    public final void onClick(View v) {
        String currentStatus = this.queuesActivity.actionLabel.getText().toString();
        if (currentStatus.matches("شروع دانلود")) {
            // Row views stand for queued items; with none there is nothing to start.
            if (this.queuesActivity.listView.getChildCount() == 0) {
                this.queuesActivity.showToast("صوتی برای دانلود وجود ندارد");
            } else if (!PurchasePrompt.isNetworkAvailable(this.queuesActivity)) {
                // The message goes through ActivationHelper and the label stays on start, so
                // another tap retries once the network is back.
                new ActivationHelper().showMessage(this.queuesActivity, "برقراری ارتباط با مشکل مواجه شد\nاز داشتن اینترنت در گوشی خود اطمینان حاصل نمایید");
            } else if (this.queuesActivity.listView.getChildCount() > 0) {
                // Exceptions from the path lookup or from startDownloadService are swallowed
                // without any message.
                try {
                    // An empty mainPath is looked up once; if it is still empty, the download does
                    // not start.
                    if (this.queuesActivity.storagePath.equals("")) {
                        StoragePathManager spm = new StoragePathManager();
                        this.queuesActivity.storagePath = spm.getMainPath(this.queuesActivity, true);
                        if (this.queuesActivity.storagePath.equals("")) {
                            return;
                        }
                    }
                    this.queuesActivity.startDownloadService();
                } catch (Exception ee) {
                }
            }
        } else if (currentStatus.matches("توقف")) {
            // Pausing sets errorCount to 2, and resuming below sets it to 3.
            BroadcastService.pauseRequested = true;
            BroadcastService.errorCount = 2;
            this.queuesActivity.actionLabel.setText("ادامه");
            this.queuesActivity.cancelLayout.setVisibility(2);
        } else if (currentStatus.matches("ادامه")) {
            // Resume clears the pause flag, hides the media control panel and puts the pause label
            // back.
            BroadcastService.pauseRequested = false;
            BroadcastService.errorCount = 3;
            ((FrameLayout) this.queuesActivity.findViewById(R.id.mediaControl)).setVisibility(View.GONE);
            this.queuesActivity.actionLabel.setText("توقف");
        }
    }
}
