/*
 * Click handler that starts the dl_queues activity, using the Quran activity as the Intent's
 * context.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class OpenQueuesListener implements View.OnClickListener {
    final Quran quran;

    OpenQueuesListener(Quran quran) {
        this.quran = quran;
    }

    public final void onClick(View view) {
        this.quran.startActivity(new Intent(this.quran, dl_queues.class));
    }
}
