// Stand-in for the app store's in-app billing helper library (package billing; no registry serves
// it). Written from the app's callers (bazar, myket, iranapps, iranapps1 and their listeners).
package billing;

/** Inventory query finished (the form iranapps and iranapps1 use). */
public interface InventoryFinishedListener {
    void onInventoryFinished(BillingResult result, BillingInventory inventory);
}
