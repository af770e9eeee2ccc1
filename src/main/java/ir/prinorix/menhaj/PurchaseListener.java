/*
 * Purchase callback for iranapps1. When param1.c() is true, it logs an error and stops. When
 * param2.a() equals 1001, the same id that SubmitClickListener requests, it marks the app valid
 * and shows the success dialog.
 */
package ir.prinorix.menhaj;

import android.content.SharedPreferences;
import android.util.Log;

final class PurchaseListener implements a.h {
    final iranapps1 activity;

    PurchaseListener(iranapps1 activity) {
        this.activity = activity;
    }

    // Callback for when a purchase is finished
    @Override
    public final void a(a.k param1, a.m param2) {
        if (param1.c()) {
            Log.d("bazarTag", "Error purchasing: "+param1); return;
        } else if (param2.a().equals("1001")) {
            SharedPreferences prefs = activity
                    .getSharedPreferences(main.prefsName, 0);

            // commit() writes synchronously, so the flag is stored before the dialog appears. Any
            // other id leaves the preferences unchanged.
            prefs.edit().putBoolean("isValid", true).commit();

            activity.showSuccessDialog();

            Log.d("", "sssssssssssss=bazar success");
        }
    }
}
