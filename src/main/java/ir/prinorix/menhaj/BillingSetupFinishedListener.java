/*
 * Receives the billing setup result for bazar, tells the user about a failure, then starts the
 * inventory query with bazar's inventoryListener.
 */
package ir.prinorix.menhaj;

import android.util.Log;

import billing.BillingResult;
import billing.SetupFinishedCallback;

final class BillingSetupFinishedListener
implements SetupFinishedCallback
{
  final bazar bazarActivity;

  BillingSetupFinishedListener(bazar paramBazar)
  {
    this.bazarActivity = paramBazar;
  }

  public final void onSetupFinished(BillingResult paramResult)
  {
    Log.d("bazarTag", "Setup finished.");
    if (!paramResult.isSuccess())
    {
      Log.d("bazarTag", "Problem setting up In-app Billing: " + paramResult);
      new ActivationHelper().showMessage(this.bazarActivity, "*" + paramResult.getMessage());
    }
    // A failed setup still reaches this check, and only a null iabHelper stops the inventory
    // query.
    if (this.bazarActivity.iabHelper == null)
      return;
    this.bazarActivity.iabHelper.queryInventoryAsync(this.bazarActivity.inventoryListener);
  }
}
