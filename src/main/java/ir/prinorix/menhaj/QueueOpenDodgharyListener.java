/*
 * Click handler on the dl_queues screen that starts the Dodghary activity with an explicit Intent
 * and no extras, so Dodghary gets no state from the queue.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class QueueOpenDodgharyListener
        implements View.OnClickListener {
    final dl_queues queuesActivity;

    QueueOpenDodgharyListener(dl_queues queuesActivity) {
        this.queuesActivity = queuesActivity;
    }

    /**
     * Opens Dodghary over the queue screen, which stays on the back stack.
     */
    public final void onClick(View v) {
        Intent intent = new Intent(this.queuesActivity, Dodghary.class);
        this.queuesActivity.startActivity(intent);
    }
}
