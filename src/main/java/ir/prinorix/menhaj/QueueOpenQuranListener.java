/*
 * Click handler on the dl_queues screen that starts the Quran activity with an explicit Intent and
 * no extras; Quran then reads its position from its own saved config.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class QueueOpenQuranListener
        implements View.OnClickListener {
    final dl_queues queuesActivity;

    QueueOpenQuranListener(dl_queues queuesActivity) {
        this.queuesActivity = queuesActivity;
    }

    /**
     * Opens Quran over the queue screen, which stays on the back stack.
     */
    public final void onClick(View v) {
        Intent intent = new Intent(this.queuesActivity, Quran.class);
        this.queuesActivity.startActivity(intent);
    }
}
