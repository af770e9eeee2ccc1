/*
 * Handles the result of a billing inventory query for the iranapps activity. A failed query is
 * only logged, and the stored flag is left as it was. On success, activity.ready is set to whether
 * SKU "1001" is owned, and the "isValid" preference is set to match.
 */
package ir.prinorix.menhaj;

import android.content.SharedPreferences;
import android.util.Log;

import billing.BillingInventory;
import billing.BillingResult;
import billing.InventoryFinishedListener;

final class InventoryQueryListener2  implements InventoryFinishedListener {
final iranapps activity;

InventoryQueryListener2(iranapps activity) {
	this.activity = activity;
}

@Override
public final void onInventoryFinished(BillingResult result, BillingInventory inv) {
	
    Log.d("bazarTag", "Query inventory finished.");

    // Is it a failure?
    if (result.isFailure()) {
        Log.d("bazarTag", "Failed to query inventory: " + result);
        return;
    }

    Log.d("bazarTag", "Query inventory was successful.");

    // Do we have the pending?
    activity.ready = inv.hasPurchase("1001");
    SharedPreferences prefs = activity.getSharedPreferences(main.prefsName, 0);
    // commit() writes synchronously, so the flag is stored before the success dialog appears. A
    // missing purchase resets a previously stored true to false.
    if (activity.ready) { prefs.edit().putBoolean("isValid", true).commit(); activity.showSuccessDialog(); } else  prefs.edit().putBoolean("isValid", false).commit();
  	
    Log.d("bazarTag", "User is " + (activity.ready ? "PREMIUM" : "NOT PREMIUM"));

    Log.d("bazarTag", "Initial inventory query finished; enabling main UI.");
}

}
