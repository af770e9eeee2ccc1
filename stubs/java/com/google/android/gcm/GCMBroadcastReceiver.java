// Stand-in for the Google Cloud Messaging client library's GCMBroadcastReceiver
// (com.google.android.gcm), as the manifest names it. Written from the app's GCMIntentService
// and GCMBaseIntentService, not from the library.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each RECEIVE or REGISTRATION broadcast on to the app's service
 * &lt;package&gt;.GCMIntentService, whose GCMBaseIntentService calls the matching hook.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
        // Starts the service without the wake lock the real receiver takes.
        context.startService(intent);
    }
}
