// Stand-in for the Google Cloud Messaging client library's registrar calls, under the name a_2
// (com.google.android.gcm) that main.java uses. Shares its SharedPreferences with
// GCMRegistrar. The push service is not rebuilt: register makes a registration id locally and
// hands it to the app's GCMIntentService the way the push service would.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public final class a_2 {

    private a_2() {
    }

    /** Device check: every device passes here. */
    public static void a(Context context) {
        GCMRegistrar.checkDevice(context);
    }

    /** Manifest check: nothing is checked here. */
    public static void b(Context context) {
        GCMRegistrar.checkManifest(context);
    }

    /** The stored registration id, "" before the first registration. */
    public static String e(Context context) {
        return GCMRegistrar.prefs(context).getString(GCMRegistrar.KEY_REG_ID, "");
    }

    /** Whether GCMRegistrar.setRegisteredOnServer(context, true) was the last call; false at first. */
    public static boolean g(Context context) {
        return GCMRegistrar.prefs(context).getBoolean(GCMRegistrar.KEY_ON_SERVER, false);
    }

    /**
     * Registers: keeps the stored id or makes a new one ("local-" + random UUID) and stores it,
     * then starts the app's service &lt;package&gt;.GCMIntentService with the REGISTRATION intent
     * carrying it as "registration_id", so that its registered hook runs on the service's worker
     * thread. The sender ids are not used. The service must be declared in the manifest, or
     * nothing is delivered (a warning is logged).
     */
    public static void a(Context context, String[] senderIds) {
        String regId = e(context);
        if (regId.length() == 0) {
            regId = "local-" + UUID.randomUUID();
            GCMRegistrar.prefs(context).edit()
                    .putString(GCMRegistrar.KEY_REG_ID, regId)
                    .putBoolean(GCMRegistrar.KEY_ON_SERVER, false)
                    .commit();
        }
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
        ComponentName started = context.startService(intent);
        if (started == null) {
            Log.w("GCMRegistrar", "GCMIntentService not found; registration id not delivered");
        }
    }

    /** Called from the activity's onDestroy: nothing to release here. */
    public static void c(Context context) {
    }
}
