// Stand-in for the app store's in-app billing helper library (package billing; no registry serves
// it). Written from the app's callers (bazar, myket, iranapps, iranapps1 and their listeners).
package billing;

/**
 * Purchase finished. The app implements it in two forms, each with @Override:
 * (BillingResult, Purchase) in PurchaseListener3 and (BillingResult, BillingPurchase) in
 * PurchaseListener2. Both are declared here with defaults; the helper calls the BillingPurchase
 * one, whose default passes on to the Purchase one (whose default does nothing). On failure the
 * purchase is null.
 */
public interface PurchaseFinishedListener {

    default void onPurchaseFinished(BillingResult result, Purchase purchase) {
    }

    default void onPurchaseFinished(BillingResult result, BillingPurchase purchase) {
        onPurchaseFinished(result, (Purchase) purchase);
    }
}
