// Stand-in for Google Analytics' (v2 "tracking.android") EasyTracker, named p here. The app
// only calls it from onStart/onStop; this stand-in records and sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class p {

    private static final p INSTANCE = new p();

    private p() {
    }

    /** The shared tracker; the context is not used. */
    public static p a(Context context) {
        return INSTANCE;
    }

    /** Activity started: does nothing. */
    public void a(Activity activity) {
    }

    /** Activity stopped: does nothing. */
    public void a() {
    }
}
