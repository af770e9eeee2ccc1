/*
 * Handles the end of a purchase flow for bazar: a successful purchase of item "1001" stores
 * "isValid" as true and shows the activation dialog.
 */
package ir.prinorix.menhaj;

import android.util.Log;

import billing.BillingResult;
import billing.Purchase;
import billing.PurchaseFinishedCallback;

final class PurchaseFinishedListener
implements PurchaseFinishedCallback
{
  final bazar bazarActivity;

  PurchaseFinishedListener(bazar paramBazar)
  {
    this.bazarActivity = paramBazar;
  }

  public final void onPurchaseFinished(BillingResult paramResult, Purchase paramPurchase)
  {
    // Failures and purchases of other items return here and leave the stored "isValid" unchanged.
    if (paramResult.isFailure())
    {
      Log.d("bazarTag", "Error purchasing: " + paramResult);
      return;
    }
    if (!paramPurchase.getSku().equals("1001"))
      return;
    this.bazarActivity.getSharedPreferences(main.prefsName, 0).edit().putBoolean("isValid", true).commit();
    this.bazarActivity.showActivationDialog();
    Log.d("", "sssssssssssss=bazar success");
  }
}
