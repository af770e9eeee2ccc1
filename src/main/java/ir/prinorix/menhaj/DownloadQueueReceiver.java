/*
 * Broadcast receiver bound to one dl_queues activity. It holds that activity so the static
 * dl_queues.updateProgress knows which screen to update. Which broadcasts arrive depends on where
 * the receiver is registered.
 */
package ir.prinorix.menhaj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadQueueReceiver
        extends BroadcastReceiver {
    final dl_queues queuesActivity;

    DownloadQueueReceiver(dl_queues queuesActivity) {
        this.queuesActivity = queuesActivity;
    }

    /**
     * Passes every received intent on to dl_queues.updateProgress for this activity.
     */
    public final void onReceive(Context context, Intent intent) {
        dl_queues.updateProgress(this.queuesActivity, intent);
    }
}
