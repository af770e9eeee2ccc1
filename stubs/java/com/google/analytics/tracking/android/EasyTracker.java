// Stand-in for Google Analytics' (v3 "tracking.android") EasyTracker. The app
// only calls it from onStart/onStop; this stand-in records and sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    private EasyTracker() {
    }

    /** The shared tracker; the context is not used. */
    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    /** Activity started: does nothing. */
    public void activityStart(Activity activity) {
    }

    /** Activity stopped: does nothing. */
    public void activityStop(Activity activity) {
    }
}
