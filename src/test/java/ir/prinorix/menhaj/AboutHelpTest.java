package ir.prinorix.menhaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Contact, feedback, about, help and the update checks against the stand-in server. */
@RunWith(HttpClientTestRunner.class)
public class AboutHelpTest {
    Application app;
    QuranDbHelper db;
    about about;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        QuranDbHelper h = new QuranDbHelper(app);
        h.getReadableDatabase();
        h.copyDatabase();
        h.close();
        db = new QuranDbHelper(app);
        db.getWritableDatabase().execSQL("update config set value=? where name='MainPath'",
                new Object[] {Files.createTempDirectory("menhaj") + "/"});
        main.deviceId = "test-device";
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", new File("target/stubserver/truststore.p12").getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
        StubServer.start(new File("stubs/server/data"));
        about = Robolectric.buildActivity(about.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    <T extends Activity> T open(int linkId, Class<T> cls) {
        about.findViewById(linkId).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void contactSendsCommentAfterYes() throws Exception {
        contact_us contact = open(R.id.about_contact, contact_us.class);
        ((EditText) contact.findViewById(R.id.contactEmail)).setText("a@b.ir");
        ((EditText) contact.findViewById(R.id.contactMobile)).setText("09120000000");
        ((EditText) contact.findViewById(R.id.contactText)).setText("سلام");
        contact.findViewById(R.id.contactSendBtn).performClick();
        assertEquals("آیا می خواهید پیام ارسال شود؟", dialogText(R.id.message));
        ShadowDialog.getLatestDialog().findViewById(R.id.savebutton).performClick();
        waitFor(() -> "پیام شما ارسال شد".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> c = StubServer.comments().get(0);
        assertEquals("94081", c.get("mainId"));
        assertEquals("انتقاد", c.get("title"));
        assertEquals("سلام", c.get("message"));
        assertEquals("a@b.ir", c.get("email"));
        assertEquals("09120000000", c.get("mobile"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        contact.findViewById(R.id.contactSendBtn).performClick();
        assertEquals(1, StubServer.comments().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
    }

    @Test
    public void feedbackSendsCommentWithItsTitle() throws Exception {
        feedback fb = open(R.id.about_feedback, feedback.class);
        ((EditText) fb.findViewById(R.id.feedbackText)).setText("خوب است");
        ((EditText) fb.findViewById(R.id.email)).setText("c@d.ir");
        fb.findViewById(R.id.sendmsg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> StubServer.comments().size() == 1 && "پیام شما ارسال شد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("نظرات سازنده", StubServer.comments().get(0).get("title"));
        assertEquals("خوب است", StubServer.comments().get(0).get("message"));
        assertEquals("", ((EditText) fb.findViewById(R.id.feedbackText)).getText().toString());
    }

    @Test
    public void aboutLinksAndUnreadCount() throws Exception {
        assertEquals("(1)", ((TextView) about.findViewById(R.id.about_inbox_count)).getText().toString());
        open(R.id.about_inbox, messagebox_us.class);
        about_us us = open(R.id.about_us_link, about_us.class);
        assertTrue(us.findViewById(R.id.about_us_back).isShown());
    }

    @Test
    public void helpDrawsTheRowsOfItsMode() throws Exception {
        help.mode = 3;
        help page = Robolectric.buildActivity(help.class).setup().get();
        assertEquals("راهنمای بخش تمرینات", ((TextView) page.findViewById(R.id.yaDissabled)).getText().toString());
        LinearLayout rows = page.findViewById(R.id.linearLayout1);
        assertEquals(4, rows.getChildCount());
        assertEquals("راهنمای بخش تمرینات", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void updateCheckSaysUpToDate() throws Exception {
        about.findViewById(R.id.about_refresh).performClick();
        waitFor(() -> "نرم افزار شما بروز می باشد".equals(ShadowToast.getTextOfLatestToast()));
        Cursor c = db.getReadableDatabase().rawQuery("select value from config where name='strUpApp'", null);
        assertTrue(c.moveToFirst());
        assertEquals(",0,0,-", c.getString(0));
        c.close();
    }

    @Test
    public void updateServiceAppliesDatabaseChangesUntilEnd() throws Exception {
        File data = Files.createTempDirectory("stubdata").toFile();
        for (File f : new File("stubs/server/data").listFiles()) copy(f, new File(data, f.getName()));
        Files.writeString(new File(data, "update/commands.txt").toPath(),
                "# one change\n\n5@@update@@select title from message where id=2@@=@@New Title@@message@@title%%New Title@@id=?@@2\n");
        StubServer.start(data);

        about.findViewById(R.id.about_update).performClick();
        Intent start = shadowOf(about).getNextStartedService();
        assertEquals(updateService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildIntentService(updateService.class, start).create().handleIntent();
        waitFor(() -> !updateService.fetching);
        assertEquals("محتوای نرم افزار شما به روز است", dialogText(R.id.purchaseInformation));
        assertEquals(5, app.getSharedPreferences(main.prefsName, 0).getInt("oldUpdateId", 0));
        Cursor c = db.getReadableDatabase().rawQuery("select title from message where id=2", null);
        c.moveToFirst();
        assertEquals("New Title", c.getString(0));
        c.close();
    }

    static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File f : from.listFiles()) copy(f, new File(to, f.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
