// Stand-in for the app store's in-app billing helper library (package billing; no registry serves
// it). Written from the app's callers (bazar, myket, iranapps, iranapps1 and their listeners).
package billing;

/** Outcome of a billing call: success or failure, with a message. */
public class BillingResult implements a.k {

    private final boolean success;
    private final String message;

    BillingResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String a() {
        return getMessage();
    }

    @Override
    public boolean b() {
        return isSuccess();
    }

    @Override
    public boolean c() {
        return isFailure();
    }

    @Override
    public String toString() {
        return "BillingResult: " + (success ? "OK" : "FAILED") + " - " + message;
    }
}
