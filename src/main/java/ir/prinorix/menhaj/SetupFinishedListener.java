/*
 * Setup callback for iranapps1. When param1.b() is false, it logs and shows "*" plus param1.a() to
 * the user. Then, in every case where billing exists, it passes activity.setupListener to
 * billing.a.
 */
package ir.prinorix.menhaj;

import android.util.Log;

final class SetupFinishedListener implements a.i {
    final iranapps1 activity;

    SetupFinishedListener(iranapps1 activity) {
        this.activity = activity;
    }

    @Override
    public final void a(a.k param1) {
        Log.d("bazarTag", "Setup finished.");

        if (!param1.b()) {
            Log.d("bazarTag", "Problem setting up In-app Billing: "+param1);
            new ActivationHelper().showMessage(activity,
                    "*" + param1.a());
        }

        if (activity.billing != null) {
            activity.billing.a(activity.setupListener);
        }
    }
}
