// Stand-in for the Google Cloud Messaging client library's GCMRegistrar
// (com.google.android.gcm). The push service itself is not rebuilt: registration ids are made up
// locally (see register(Context, String...)) and kept in SharedPreferences; register hands the id
// to the app's GCMIntentService the way the push service would.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {

    /** Preferences file of the registration id and the on-server flag. */
    static final String PREFS = "com.google.android.gcm";
    static final String KEY_REG_ID = "regId";
    static final String KEY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Device check: every device passes here. */
    public static void checkDevice(Context context) {
    }

    /** Manifest check: nothing is checked here. */
    public static void checkManifest(Context context) {
    }

    /** The stored registration id, "" before the first registration. */
    public static String getRegistrationId(Context context) {
        // The real getRegistrationId also gives "" once the app's version code has changed since
        // registering; this stub keeps the id.
        return prefs(context).getString(KEY_REG_ID, "");
    }

    /** Whether setRegisteredOnServer(context, true) was the last call; false at first. */
    public static boolean isRegisteredOnServer(Context context) {
        // The real flag also lapses after a set lifespan, a week by default; here it holds until
        // set again.
        return prefs(context).getBoolean(KEY_ON_SERVER, false);
    }

    /**
     * Registers: keeps the stored id or makes a new one ("local-" + random UUID) and stores it,
     * then starts the app's service &lt;package&gt;.GCMIntentService with the REGISTRATION intent
     * carrying it as "registration_id", so that its registered hook runs on the service's worker
     * thread. The sender ids are not used. The service must be declared in the manifest, or
     * nothing is delivered (a warning is logged).
     */
    public static void register(Context context, String... senderIds) {
        String regId = getRegistrationId(context);
        if (regId.length() == 0) {
            regId = "local-" + UUID.randomUUID();
            prefs(context).edit()
                    .putString(KEY_REG_ID, regId)
                    .putBoolean(KEY_ON_SERVER, false)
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
    public static void onDestroy(Context context) {
    }

    /** Remembers whether the app's own server has accepted the registration id. */
    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
    }
}
