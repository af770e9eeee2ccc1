// Stand-in for the in-app billing helper library under its obfuscated package name `a`, as the
// app's PurchaseListener and SetupFinishedListener (iranapps1) use it. It is the same library as
// package billing, so billing's classes implement these. Written from the callers.
package a;

import billing.BillingResult;
import billing.Purchase;
import billing.PurchaseFinishedListener;

/**
 * Purchase finished. It is also a billing.PurchaseFinishedListener (iranapps1 stores one in a
 * field of that type); the helper's purchase result reaches a(k, m).
 */
public interface h extends PurchaseFinishedListener {

    void a(k result, m purchase);

    @Override
    default void onPurchaseFinished(BillingResult result, Purchase purchase) {
        a(result, purchase);
    }
}
