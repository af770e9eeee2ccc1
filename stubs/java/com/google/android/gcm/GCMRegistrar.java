// Stand-in for the Google Cloud Messaging client library's GCMRegistrar
// (com.google.android.gcm). The push service itself is not rebuilt: registration ids are made up
// locally (see a_2.a(Context,String[])) and kept in SharedPreferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    /** Preferences file shared with a_2. */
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

    /** Remembers whether the app's own server has accepted the registration id. */
    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
    }
}
