/*
 * Robolectric tests for the about screen and the screens it links to. They make real clicks, then
 * check what StubServer recorded, which toast was shown and what config now stores. Each test
 * starts from installed() with a fixed device id and a StubServer over the shared data folder,
 * which tearDown stops. Sends and update checks finish asynchronously, so the tests poll with
 * waitFor until a toast or a server record appears. Helpers open a linked activity from the intent
 * its click started, and read text from the latest dialog.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Contact, feedback, about, help and the update checks against the stand-in server. */
@RunWith(HttpClientTestRunner.class)
public class AboutHelpTest {
    Application app;
    about about;

    @Before
    public void setUp() throws Exception {
        app = installed();
        // deviceId is a static field, so it is set before any activity is built or any request
        // reads it.
        main.deviceId = "test-device";
        // The server is started before the about activity is built, so any request made during
        // setup finds something listening.
        StubServer.start(new File("stubs/server/data"));
        about = Robolectric.buildActivity(about.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    <T extends Activity> T open(int linkId, Class<T> cls) {
        // Clicks a link on the about screen and asserts that the next started intent targets cls.
        // It then builds cls from that same intent so the activity receives its extras. If the
        // click starts nothing, next is null and the test fails with a NullPointerException.
        about.findViewById(linkId).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Reads a TextView by id from the most recently shown dialog. It throws ClassCastException if
     * that view is not a TextView.
     */
    String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void contactSendsCommentAfterYes() throws Exception {
        contact_us contact = open(R.id.about_contact, contact_us.class);
        ((EditText) contact.findViewById(R.id.contactEmail)).setText("a@b.ir");
        ((EditText) contact.findViewById(R.id.contactMobile)).setText("09120000000");
        ((EditText) contact.findViewById(R.id.contactText)).setText("سلام & a=1 100%");
        // The first click only opens a confirm dialog. Nothing is posted until its savebutton is
        // clicked.
        contact.findViewById(R.id.contactSendBtn).performClick();
        assertEquals("آیا می خواهید پیام ارسال شود؟", dialogText(R.id.message));
        ShadowDialog.getLatestDialog().findViewById(R.id.savebutton).performClick();
        waitFor(() -> "پیام شما ارسال شد".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> c = StubServer.comments().get(0);
        // mainId is not typed on the form; the app fills it in itself.
        assertEquals("94081", c.get("mainId"));
        assertEquals("انتقاد", c.get("title"));
        // The text keeps &, = and % unchanged on the server side, which shows the body is encoded
        // rather than joined raw into the request.
        assertEquals("سلام & a=1 100%", c.get("message"));
        assertEquals("a@b.ir", c.get("email"));
        assertEquals("09120000000", c.get("mobile"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second send must not reach the server. The comment count
        // stays at one, and an AlertDialog is shown in place of the confirm dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        contact.findViewById(R.id.contactSendBtn).performClick();
        assertEquals(1, StubServer.comments().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
    }

    @Test
    public void contactReportsASendThatFails() throws Exception {
        // The server is stopped before the contact screen opens, so every send attempt fails to
        // connect.
        StubServer.stop();
        contact_us contact = open(R.id.about_contact, contact_us.class);
        ((EditText) contact.findViewById(R.id.contactText)).setText("سلام");
        contact.findViewById(R.id.contactSendBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.savebutton).performClick();
        // five attempts with their waits between them, about 40 s
        for (int i = 0; i < 60 && ShadowToast.getTextOfLatestToast() == null; i++) {
            // idle runs the posted main-looper work, which lets the retries and the final toast
            // fire. The cap of 60 one-second rounds bounds the wait at about a minute.
            idle();
            Thread.sleep(1000);
        }
        assertEquals("برقراری ارتباط با مشکل مواجه شد", ShadowToast.getTextOfLatestToast());
    }

    /** Nothing answers http: the update check and a comment go over https. */
    @Test
    public void updateCheckAndCommentUseHttps() throws Exception {
        // Restarts StubServer with the extra arguments 0 and 443. Both the up-to-date toast and
        // the recorded comment must then come through that server.
        StubServer.start(new File("stubs/server/data"), 0, 443);
        about.findViewById(R.id.about_refresh).performClick();
        waitFor(() -> "نرم افزار شما بروز می باشد".equals(ShadowToast.getTextOfLatestToast()));
        contact_us contact = open(R.id.about_contact, contact_us.class);
        ((EditText) contact.findViewById(R.id.contactText)).setText("سلام");
        contact.findViewById(R.id.contactSendBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.savebutton).performClick();
        waitFor(() -> StubServer.comments().size() == 1);
        assertEquals("سلام", StubServer.comments().get(0).get("message"));
    }

    @Test
    public void feedbackSendsCommentWithItsTitle() throws Exception {
        feedback fb = open(R.id.about_feedback, feedback.class);
        ((EditText) fb.findViewById(R.id.feedbackText)).setText("خوب است");
        ((EditText) fb.findViewById(R.id.email)).setText("c@d.ir");
        fb.findViewById(R.id.sendmsg).performClick();
        // The feedback screen confirms with dialog_yes, while the contact screen uses savebutton.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> StubServer.comments().size() == 1 && "پیام شما ارسال شد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("نظرات سازنده", StubServer.comments().get(0).get("title"));
        assertEquals("خوب است", StubServer.comments().get(0).get("message"));
        // A successful send empties the feedback text field.
        assertEquals("", ((EditText) fb.findViewById(R.id.feedbackText)).getText().toString());
    }

    @Test
    public void aboutLinksAndUnreadCount() throws Exception {
        // The unread count is already shown as "(1)" right after setup, before any click.
        assertEquals("(1)", ((TextView) about.findViewById(R.id.about_inbox_count)).getText().toString());
        open(R.id.about_inbox, messagebox_us.class);
        about_us us = open(R.id.about_us_link, about_us.class);
        // A visible back button shows the about_us layout was inflated and drawn.
        assertTrue(us.findViewById(R.id.about_us_back).isShown());
    }

    @Test
    public void helpDrawsTheRowsOfItsMode() throws Exception {
        // help.mode is static, so it must be set before the activity is built. Mode 3 gives a
        // title and four rows, the first of which repeats the title.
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
        // The check stores its outcome in the strUpApp config row. ",0,0,-" is what remains after
        // an up-to-date answer.
        assertEquals(",0,0,-", config("strUpApp"));
    }

    @Test
    public void updateServiceAppliesDatabaseChangesUntilEnd() throws Exception {
        // The data folder is copied to a temporary directory, so commands.txt can be rewritten
        // without changing the shared folder that other tests read.
        File data = Files.createTempDirectory("stubdata").toFile();
        for (File f : new File("stubs/server/data").listFiles()) copy(f, new File(data, f.getName()));
        Files.writeString(new File(data, "update/commands.txt").toPath(),
                "# one change\n\n5@@update@@select title from message where id=2@@=@@New Title@@message@@title%%New Title@@id=?@@2\n");
        StubServer.start(data);

        about.findViewById(R.id.about_update).performClick();
        // The click starts updateService as a service, not an activity. Robolectric only records
        // that start, so the test builds the service and calls handleIntent itself.
        Intent start = shadowOf(about).getNextStartedService();
        assertEquals(updateService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildIntentService(updateService.class, start).create().handleIntent();
        // The static fetching flag is cleared once the service has finished; the dialog text is
        // only checked after that.
        waitFor(() -> !updateService.fetching);
        assertEquals("محتوای نرم افزار شما به روز است", dialogText(R.id.purchaseInformation));
        assertEquals(5, app.getSharedPreferences(main.prefsName, 0).getInt("oldUpdateId", 0));
        assertEquals("New Title", query("select title from message where id=2"));
    }

    /**
     * Copies files and folders recursively: a directory is created with mkdirs and then filled,
     * and a file overwrites any file already at the target.
     */
    static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File f : from.listFiles()) copy(f, new File(to, f.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
