// Stand-in for the app store's in-app billing helper library (package billing; no registry serves
// it). Written from the app's callers (bazar, myket, iranapps, iranapps1 and their listeners).
// No store is contacted.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Answers as for a user who has not paid:
 * - setup succeeds;
 * - an inventory query succeeds and hasPurchase(anything) is false;
 * - a purchase flow fails (isFailure() true, purchase null).
 * Only setPaidForTest(true) changes that: then the inventory has every product and a purchase
 * succeeds with a purchase of the requested sku.
 *
 * Every answer is posted to the main thread's looper, so it arrives after the call returns, and
 * none arrives after dispose().
 *
 * The query and purchase methods take the listener as an Object, because the app passes
 * listeners through fields of several declared types. The answer goes to
 * whichever callback the listener implements: QueryInventoryFinishedListener and/or
 * InventoryFinishedListener for a query, PurchaseFinishedListener (including a.h) for a
 * purchase; a listener of another kind gets nothing.
 */
public class BillingHelper {

    private static volatile boolean paid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    /** Only tests call this: true makes the helper answer as for a user who has paid. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final BillingSetupListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(new BillingResult(true, "Setup successful."));
            }
        });
    }

    public void startSetup(final a.i listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(new BillingResult(true, "Setup successful."));
            }
        });
    }

    /** No store activity is ever started, so no result is the helper's: always false. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops the answers not yet delivered; later calls deliver nothing. */
    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
            List<String> moreSubsSkus, Object listener) {
        query(listener);
    }

    public void queryInventoryAsync(Object listener) {
        query(listener);
    }

    public void queryInventory(Object listener) {
        query(listener);
    }

    /** Inventory query (the name SetupFinishedListener calls). */
    public void a(Object listener) {
        query(listener);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, Object listener,
            String payload) {
        purchase(sku, listener);
    }

    public void launchPurchase(Activity activity, String sku, int requestCode, Object listener,
            String payload) {
        purchase(sku, listener);
    }

    /** Purchase flow (the name SubmitClickListener calls). */
    public void a(Activity activity, String sku, int requestCode, Object listener, String payload) {
        purchase(sku, listener);
    }

    private void query(final Object listener) {
        post(new Runnable() {
            @Override
            public void run() {
                BillingResult result = new BillingResult(true, "Inventory refresh successful.");
                BillingInventory inventory = new BillingInventory(paid);
                if (listener instanceof QueryInventoryFinishedListener) {
                    ((QueryInventoryFinishedListener) listener).onQueryInventoryFinished(result, inventory);
                }
                if (listener instanceof InventoryFinishedListener) {
                    ((InventoryFinishedListener) listener).onInventoryFinished(result, inventory);
                }
            }
        });
    }

    private void purchase(final String sku, final Object listener) {
        post(new Runnable() {
            @Override
            public void run() {
                BillingResult result;
                BillingPurchase purchase;
                if (paid) {
                    result = new BillingResult(true, "Success");
                    purchase = new BillingPurchase(sku);
                } else {
                    result = new BillingResult(false, "Purchase failed: not paid");
                    purchase = null;
                }
                if (listener instanceof PurchaseFinishedListener) {
                    ((PurchaseFinishedListener) listener).onPurchaseFinished(result, purchase);
                }
            }
        });
    }

    private void post(final Runnable answer) {
        if (disposed) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    answer.run();
                }
            }
        });
    }
}
