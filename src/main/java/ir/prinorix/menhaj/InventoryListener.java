/*
 * Handles the result of the billing inventory query. On success it sets the activity's mIsPremium
 * from whether purchase "1001" is owned, mirrors that into the shared "isValid" preference, and
 * shows the activation dialog when it is owned. On failure it only logs, so mIsPremium and the
 * stored flag keep their earlier values.
 */
package ir.prinorix.menhaj;

import billing.BillingResult;
import billing.Inventory;
import billing.QueryInventoryFinishedListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

final class InventoryListener implements QueryInventoryFinishedListener {
    final myket activity;

    InventoryListener(final myket activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryInventoryFinished(BillingResult result, Inventory inv) {

        Log.d("bazarTag", "Query inventory finished.");

        if (result.isFailure()) {
        	Log.d("bazarTag", "Failed to query inventory: " + result);
        	
        }
        else {
            // does the user have the premium upgrade?
        	Log.d("bazarTag", "Query inventory was successful.");
        	
            this.activity.mIsPremium = inv.hasPurchase("1001");
            
            SharedPreferences sharedPref = activity.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
			
            if(activity.mIsPremium){
            	// commit() writes synchronously, so the flag is already persisted when the
            	// activation dialog opens.
            	sharedPref.edit().putBoolean("isValid", true).commit();
            	activity.showActivationDialog();
            }else{
            	// A successful query that lacks the purchase overwrites any earlier true with
            	// false.
            	sharedPref.edit().putBoolean("isValid", false).commit();
            }
            Log.d("bazarTag", "User is " + (activity.mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
            
            Log.d("bazarTag", "Initial inventory query finished; enabling main UI.");
        }
    }
}
