/*
 * Purchase-completion callback. For a successful purchase of "1001" it sets the shared "isValid"
 * flag and shows the activation dialog; failures are only logged, other SKUs are ignored, and
 * mIsPremium is left unchanged.
 */
package ir.prinorix.menhaj;

import billing.BillingResult;
import billing.Purchase;
import billing.PurchaseFinishedListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

final class PurchaseListener3 implements PurchaseFinishedListener {
    final myket activity;

    PurchaseListener3(final myket activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
    	if (result.isFailure()) {
            Log.d("bazarTag", "Error purchasing: " + result);
            
        } else if (purchase.getSku().equals("1001")) {
            
        	SharedPreferences sharedPref = activity.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
			
            sharedPref.edit().putBoolean("isValid", true).commit();
            
            activity.showActivationDialog();
        }
    }
}
