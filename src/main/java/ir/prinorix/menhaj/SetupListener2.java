/*
 * Runs once billing setup finishes. On failure it logs and shows the user the result message
 * prefixed with "*". Either way, it then starts the inventory query, whose result goes to
 * mGotInventoryListener.
 */
package ir.prinorix.menhaj;

import billing.BillingResult;
import billing.SetupFinishedListener;

import android.util.Log;

final class SetupListener2 implements SetupFinishedListener {
    final myket activity;

    SetupListener2(final myket activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        
    	Log.d("bazarTag", "Setup finished.");

        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Log.d("bazarTag", "Problem setting up In-app Billing: " + result);
            
            ActivationHelper helper = new ActivationHelper();
        	
            helper.showMessage(activity,"*" + result.getMessage());        	
        }
        
		// Only a null mHelper skips the inventory query; a failed setup still attempts it.
		if (this.activity.mHelper != null) {
			this.activity.mHelper.queryInventoryAsync(this.activity.mGotInventoryListener);
		}
    }
}
