/*
 * Handles the inventory query result for bazar. It records whether item "1001" is owned, both in
 * bazar.busy and in the "isValid" preference, and shows the activation dialog when it is owned.
 */
package ir.prinorix.menhaj;

import android.content.SharedPreferences;
import android.util.Log;

import billing.BillingResult;
import billing.Inventory;
import billing.InventoryQueryCallback;

final class InventoryQueryListener
implements InventoryQueryCallback
{
  final bazar bazarActivity;

  InventoryQueryListener(bazar paramBazar)
  {
    this.bazarActivity = paramBazar;
  }

  public final void onQueryInventoryFinished(BillingResult paramResult, Inventory paramInventory)
  {
    Log.d("bazarTag", "Query inventory finished.");
    // On failure nothing is written, so "isValid" keeps whatever value it already held.
    if (paramResult.isFailure())
    {
      Log.d("bazarTag", "Failed to query inventory: " + paramResult);
      return;
    }
    Log.d("bazarTag", "Query inventory was successful.");
    this.bazarActivity.busy = paramInventory.hasPurchase("1001");
    SharedPreferences localSharedPreferences = this.bazarActivity.getSharedPreferences(main.prefsName, 0);
    if (this.bazarActivity.busy)
    {
      localSharedPreferences.edit().putBoolean("isValid", true).commit();
      this.bazarActivity.showActivationDialog();
    }
    else
    {
      // A successful query without the item overwrites an earlier stored true.
      localSharedPreferences.edit().putBoolean("isValid", false).commit();
    }
    Log.d("bazarTag", "User is " + (this.bazarActivity.busy ? "PREMIUM" : "NOT PREMIUM"));
    Log.d("bazarTag", "Initial inventory query finished; enabling main UI.");
  }
}
