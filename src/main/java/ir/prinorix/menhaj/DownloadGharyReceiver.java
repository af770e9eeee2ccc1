package ir.prinorix.menhaj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every broadcast, together with the activity it was built for, to the static handler so
 * the handler can act on that activity.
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
