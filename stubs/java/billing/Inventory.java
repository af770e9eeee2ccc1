// Stand-in for the app store's in-app billing helper library (package billing; no registry serves
// it). Written from the app's callers (bazar, myket, iranapps, iranapps1 and their listeners).
package billing;

/** What the user owns: every product when paid, nothing otherwise. */
public class Inventory {

    private final boolean paid;

    Inventory(boolean paid) {
        this.paid = paid;
    }

    public boolean hasPurchase(String sku) {
        return paid;
    }
}
