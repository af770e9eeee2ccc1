// Stand-in for the in-app billing helper library under its obfuscated package name `a`, as the
// app's PurchaseListener and SetupFinishedListener (iranapps1) use it. It is the same library as
// package billing, so billing's classes implement these. Written from the callers.
package a;

/** A purchase. */
public interface m {

    /** The product id (sku). */
    String a();
}
