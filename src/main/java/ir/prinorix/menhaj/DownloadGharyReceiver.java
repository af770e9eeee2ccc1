package ir.prinorix.menhaj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every broadcast to the progress dialog of the activity it was built for.
 */
final class DownloadGharyReceiver extends BroadcastReceiver {
    final DownloadGhary activity;

    DownloadGharyReceiver(final DownloadGhary activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        activity.showProgress(intent);
    }
}
