/*
 * Robolectric tests of every path that asks the licence server or a store whether the app is paid.
 * All of them should end unlicensed unless BillingHelper.setPaidForTest(true) reports a purchase.
 * Each test starts from installed(), fixes the device id and watches the app's shared preferences,
 * where isValid, Validdate, name, tel and serial are stored. tearDown resets the static paid flag,
 * so a paid state never carries over into the next test. Requests are read from
 * StubServer.licenceRequests() and polled with waitFor, because the checks run asynchronously.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import billing.BillingHelper;
import stubserver.StubServer;

/** Activation prompt, licence check, web payment, store screens and buy prompts. The licence server refuses. */
@RunWith(HttpClientTestRunner.class)
public class ActivationTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = installed();
        main.deviceId = "test-device";
        prefs = app.getSharedPreferences(main.prefsName, 0);
        StubServer.start(new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        BillingHelper.setPaidForTest(false);
        StubServer.stop();
    }

    /**
     * Drains the activity's queue of started intents and returns true on the first one that names
     * cls. Intents without a component are skipped. Each intent read is consumed, so a later call
     * only sees intents started after this one.
     */
    static boolean started(Activity a, Class<?> cls) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return true;
        return false;
    }

    /**
     * Reads the purchaseInformation text in the latest dialog, which is where the activation
     * screens show their messages.
     */
    String latestMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.purchaseInformation)).getText().toString();
    }

    @Test
    public void activationPromptAsksServerAndOpensTheStore() throws Exception {
        // The showregdialog extra makes main open the activation prompt as soon as it starts.
        main home = Robolectric.buildActivity(main.class, new Intent(app, main.class).putExtra("showregdialog", true)).setup().get();
        boolean[] store = {false};
        // The flag is or-ed on each poll, because started() consumes what it reads. Once a poll
        // sees the bazar intent, later polls cannot lose that result.
        waitFor(() -> store[0] |= started(home, bazar.class));
        // The licence request carries the device id in its imei field.
        assertEquals(main.deviceId, StubServer.licenceRequests().get(0).get("imei"));
        assertEquals("0", StubServer.licenceRequests().get(0).get("bzact"));
        assertFalse(prefs.getBoolean("isValid", false));
    }

    @Test
    public void validaRefusesShortFieldsThenAsksServer() throws Exception {
        valida form = Robolectric.buildActivity(valida.class, new Intent(app, valida.class).putExtra("regbyserial", true)).setup().get();
        // With both fields empty, the click is refused locally and shows the serial message.
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("لطفا شماره سریال خود را  با دقت  وارد کنید", latestMessage());
        ((EditText) form.findViewById(R.id.serialField)).setText("12345");
        ((EditText) form.findViewById(R.id.telField)).setText("0912");
        // A five-digit serial passes, but a four-digit phone number is refused. licenceRequests
        // stays empty, showing validation happens before any network call.
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("در وارد کردن شماره تلفن دقت بفرمایید", latestMessage());
        assertEquals(0, StubServer.licenceRequests().size());

        ((EditText) form.findViewById(R.id.telField)).setText("09120000000");
        form.findViewById(R.id.submitButton).performClick();
        waitFor(() -> StubServer.licenceRequests().size() == 1);
        assertEquals("12345", StubServer.licenceRequests().get(0).get("serial"));
        assertEquals("09120000000", StubServer.licenceRequests().get(0).get("tel"));
        // The refused answer still sets a positive Validdate, while isValid stays false.
        waitFor(() -> prefs.getInt("Validdate", 0) > 0);
        assertFalse(prefs.getBoolean("isValid", false));
    }

    @Test
    public void webPaymentResultUrlsLeadWhereTheCodeSays() throws Exception {
        webpage page = Robolectric.buildActivity(webpage.class, new Intent(app, webpage.class).putExtra("name", "n")).setup().get();
        WebView web = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The failed-payment URL opens valida. The success URL triggers a licence request, and the
        // check_payment button triggers a second one.
        client.shouldOverrideUrlLoading(web, "http://www.app-server.example/irankish_payment/paynotsuccess.php?action=close");
        assertTrue(started(page, valida.class));
        client.shouldOverrideUrlLoading(web, "http://www.app-server.example/irankish_payment/paysuccess.php?action=close");
        waitFor(() -> StubServer.licenceRequests().size() == 1);
        page.findViewById(R.id.check_payment).performClick();
        waitFor(() -> StubServer.licenceRequests().size() == 2);
        assertFalse(prefs.getBoolean("isValid", false));

        // webpage_talabeh is built with no extras; its check_payment button sends a third licence
        // request.
        webpage_talabeh talabeh = Robolectric.buildActivity(webpage_talabeh.class).setup().get();
        talabeh.findViewById(R.id.check_payment).performClick();
        waitFor(() -> StubServer.licenceRequests().size() == 3);
    }

    @Test
    public void bazarUnpaidStaysUnlicensed() throws Exception {
        // isValid is set true first, so the waitFor can see the store clearing it once the unpaid
        // answer arrives.
        prefs.edit().putBoolean("isValid", true).commit();
        bazar store = Robolectric.buildActivity(bazar.class).setup().get();
        waitFor(() -> !prefs.getBoolean("isValid", true));
        ((EditText) store.findViewById(R.id.etBazarName)).setText("علی");
        ((EditText) store.findViewById(R.id.etBazarTel)).setText("09120000000");
        // Submitting stores the typed name even when nothing has been bought.
        store.findViewById(R.id.btnBazarSubmit).performClick();
        idle();
        assertEquals("علی", prefs.getString("name", ""));
        assertFalse(prefs.getBoolean("isValid", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wait dialog closed, no success dialog
    }

    @Test
    public void bazarPaidPurchaseLeavesTheAppLicensed() throws Exception {
        bazar store = Robolectric.buildActivity(bazar.class).setup().get();
        // idle lets the store's startup work finish before the paid flag is turned on for the
        // purchase click.
        idle();
        BillingHelper.setPaidForTest(true);
        ((EditText) store.findViewById(R.id.etBazarName)).setText("علی");
        ((EditText) store.findViewById(R.id.etBazarTel)).setText("09120000000");
        store.findViewById(R.id.btnBazarSubmit).performClick();
        idle();
        assertTrue(prefs.getBoolean("isValid", false));
        Dialog done = ShadowDialog.getLatestDialog();
        // The continue button keeps the licence, stores the typed tel and starts main.
        done.findViewById(R.id.btnContinue).performClick();
        assertTrue(prefs.getBoolean("isValid", false));
        assertEquals("09120000000", prefs.getString("tel", ""));
        assertTrue(started(store, main.class));
    }

    @Test
    public void otherStoresQueryTheirInventory() throws Exception {
        // Each store screen clears a preset isValid when unpaid. The class name is passed as the
        // assertion message, so a failure shows which store did not clear it.
        for (Class<? extends Activity> cls : new Class[] {myket.class, iranapps.class, iranapps1.class}) {
            prefs.edit().putBoolean("isValid", true).commit();
            Robolectric.buildActivity(cls).setup();
            idle();
            assertFalse(cls.getName(), prefs.getBoolean("isValid", true));
        }
        BillingHelper.setPaidForTest(true);
        myket m = Robolectric.buildActivity(myket.class).setup().get();
        idle();
        assertTrue(prefs.getBoolean("isValid", false));
        // After a paid result, the latest dialog's ok button leads to main.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        assertTrue(started(m, main.class));
    }

    @Test
    public void periodicPromptLeadsToActivationAndThemeRechecks() throws Exception {
        about screen = Robolectric.buildActivity(about.class).setup().get();
        // showPeriodicPrompt returns true for the first nine calls and false on the tenth. The
        // latest dialog after these calls is the prompt the test then drives.
        for (int i = 1; i < 10; i++) assertTrue(PurchasePrompt.showPeriodicPrompt(screen));
        assertFalse(PurchasePrompt.showPeriodicPrompt(screen));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.laststatusregister).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The register button starts an activity with showregdialog true and dismisses the prompt.
        assertTrue(next.getBooleanExtra("showregdialog", false));
        assertFalse(prompt.isShowing());

        clockToNow(); // Validdate (1) has passed
        // theme is run by hand as an IntentService. With the date passed, it asks the server
        // again. The refusal moves Validdate past 1 and leaves serial unset.
        Intent start = new Intent(app, theme.class);
        Robolectric.buildIntentService(theme.class, start).create().handleIntent();
        waitFor(() -> StubServer.licenceRequests().size() == 1);
        waitFor(() -> prefs.getInt("Validdate", 1) > 1);
        assertFalse(prefs.getBoolean("isValid", false));
        assertNull(prefs.getString("serial", null));
    }
}
