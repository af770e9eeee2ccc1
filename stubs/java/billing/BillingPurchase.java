// Stand-in for the app store's in-app billing helper library (package billing; no registry serves
// it). Written from the app's callers (bazar, myket, iranapps, iranapps1 and their listeners).
package billing;

/** The purchase under the name PurchaseFinishedListener's second method uses. */
public class BillingPurchase extends Purchase {

    BillingPurchase(String sku) {
        super(sku);
    }
}
