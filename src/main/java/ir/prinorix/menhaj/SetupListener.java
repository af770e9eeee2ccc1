/*
 * Runs when billing setup for iranapps ends. A failure is logged and shown as a message prefixed
 * with "*". Control still continues to the inventory query.
 */
package ir.prinorix.menhaj;

import android.util.Log;

import billing.BillingResult;
import billing.BillingSetupListener;

final class SetupListener implements BillingSetupListener {
		final iranapps activity;

		SetupListener(iranapps activity) {
			this.activity = activity;
		}

		@Override
		public final void onSetupFinished(BillingResult result) {
	        Log.d("bazarTag", "Setup finished.");

	        if (!result.isSuccess()) {
	            // Oh noes, there was a problem.
	            Log.d("bazarTag", "Problem setting up In-app Billing: " + result);
	    		new ActivationHelper().showMessage(activity, "*"+result.getMessage());
	        }
	        // With no helper there is nothing to query, so the method stops here.
	        if (activity.billingHelper == null) return;

	        // Query the inventory of owned items.
	        activity.billingHelper.queryInventory(activity.setupListener);
	}
	}
