/*
 * Receives the outcome of the purchase flow for iranapps. A failure is only logged, while a
 * completed purchase of SKU "1001" sets "isValid" and shows the success dialog.
 */
package ir.prinorix.menhaj;

import android.util.Log;

import billing.BillingPurchase;
import billing.BillingResult;
import billing.PurchaseFinishedListener;

final class PurchaseListener2  implements PurchaseFinishedListener  {
		final iranapps activity;

		PurchaseListener2(iranapps activity) {
			this.activity = activity;
		}

		@Override
		public final void onPurchaseFinished(BillingResult result, BillingPurchase purchase) {
     	   	if (result.isFailure()) { Log.d("bazarTag", "Error purchasing: " + result); return; }
        	// Purchases of any other SKU pass silently.
        	if(purchase.getSku().equals("1001")) { 
        		activity.getSharedPreferences(main.prefsName, 0).edit().putBoolean("isValid", true).commit();
	    		activity.showSuccessDialog(); 
	    		Log.d("", "sssssssssssss=bazar success"); 
        	}
	     }
	}
