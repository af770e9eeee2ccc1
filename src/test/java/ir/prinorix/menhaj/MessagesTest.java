/*
 * Tests of the message inbox messagebox_us, the message page messagebox_usdes, push handling in
 * GCMIntentService and log sending, all talking to StubServer. setUp installs the app, reads
 * MainPath and fixes the static main.deviceId as "test-device", so server records and the
 * msgNotSet queue can be matched against it. fetchedInbox taps the fetch button and waits for
 * three rows. logged scans StubServer's recorded logs for a message id and status pair, and push
 * replays a push broadcast and runs the service it starts. Database effects are read back with
 * count and query from TestApp.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Inbox, delete mode, message page, push and logs against the stand-in server. */
@RunWith(HttpClientTestRunner.class)
public class MessagesTest {
    Application app;
    /**
     * MainPath from the config; message images are stored as mainPath + "message/<id>.ns".
     */
    String mainPath;

    @Before
    public void setUp() throws Exception {
        app = installed();
        mainPath = config("MainPath");
        // deviceId is static and so outlives a test; it is set again before each one.
        main.deviceId = "test-device";
        StubServer.start(new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * True when any recorded log has both the given msgid and the given status. The given strings
     * call equals, so a log that lacks either key never matches.
     */
    boolean logged(String msgid, String status) {
        for (Map<String, String> l : StubServer.logs())
            if (msgid.equals(l.get("msgid")) && status.equals(l.get("status"))) return true;
        return false;
    }

    messagebox_us fetchedInbox() throws Exception {
        messagebox_us inbox = Robolectric.buildActivity(messagebox_us.class).setup().get();
        // btnSend asks the server for new messages. The list fills asynchronously, hence the
        // waitFor below.
        inbox.findViewById(R.id.btnSend).performClick();
        waitFor(() -> inbox.adapter.getCount() == 3); // the copied database holds messages 1 and 2
        return inbox;
    }

    @Test
    public void inboxFetchesStoresAndListsNewestFirst() throws Exception {
        messagebox_us inbox = fetchedInbox();
        // The lists are newest first: index 0 holds id 3 and index 1 holds message 2.
        assertEquals(Integer.valueOf(3), inbox.ids.get(0));
        assertEquals("خوش آمدید", inbox.titles.get(1));
        assertEquals("1403/01/15", inbox.dates.get(1));
        assertTrue(new File(mainPath + "message/2.ns").length() > 0);
        // lastMainid holds the highest fetched id, "3".
        assertEquals("3", app.getSharedPreferences(main.prefsName, 0).getString("lastMainid", ""));
        // Every message delivered by the fetch is logged with status "1".
        waitFor(() -> logged("2", "1") && logged("3", "1"));

        // A second fetch with nothing new shows the "all received" toast and leaves the table at
        // three rows.
        inbox.findViewById(R.id.btnSend).performClick();
        waitFor(() -> "شما تمام پیام ها را دریافت کرده اید".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, count("select count(*) from message"));
    }

    @Test
    public void deleteModeDeletesCheckedMessageAndImage() throws Exception {
        messagebox_us inbox = fetchedInbox();
        // Layout_edit is the delete-mode bar, shown by Btn_edit.
        View edit = inbox.findViewById(R.id.Layout_edit);
        inbox.findViewById(R.id.Btn_edit).performClick();
        assertEquals(View.VISIBLE, edit.getVisibility());
        ListView list = inbox.findViewById(R.id.message_list);
        // populateItems lays out the rows so getChildAt returns views. Row 1 is message 2 because
        // the list is newest first.
        shadowOf(list).populateItems();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.flagCB)).setChecked(true); // message 2
        // In delete mode Layout_reload asks for confirmation, and OK deletes the checked rows
        // together with their image files.
        inbox.findViewById(R.id.Layout_reload).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnDialogOk).performClick();
        assertEquals(0, count("select count(*) from message where id=2"));
        assertEquals(2, count("select count(*) from message"));
        assertFalse(new File(mainPath + "message/2.ns").exists());
        // Delete mode stays on after the deletion, until back is pressed.
        assertEquals(View.VISIBLE, edit.getVisibility());

        // Back in delete mode is handled by onKeyDown: it hides the bar and clears deleteMode
        // instead of leaving.
        inbox.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, edit.getVisibility());
        assertFalse(inbox.deleteMode);
    }

    @Test
    public void messagePageMarksReadAndShowsViewCount() throws Exception {
        messagebox_us inbox = fetchedInbox();
        ListView list = inbox.findViewById(R.id.message_list);
        shadowOf(list).populateItems();
        // Tapping the timestamp of row 1 opens message 2. The recorded Intent is then built into a
        // messagebox_usdes by hand.
        list.getChildAt(1).findViewById(R.id.TimestampTextView).performClick();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        ActivityController<messagebox_usdes> page = Robolectric.buildActivity(messagebox_usdes.class, open).setup();
        assertEquals("خوش آمدید", ((TextView) page.get().findViewById(R.id.message_body_title_usdes)).getText().toString());
        // The body is loaded into the WebView with loadData, so its text is read from the shadow's
        // last load.
        assertTrue(shadowOf((android.webkit.WebView) page.get().findViewById(R.id.wvmessage)).getLastLoadData().data.contains("منهاج"));
        // Opening the page marks the message read and logs status "2".
        assertEquals(1, count("select isread from message where id=2"));
        waitFor(() -> logged("2", "2"));
    }

    @Test
    public void messagePageKeepsItsMessageWhenRecreated() throws Exception {
        // ids123 carries the message id and sw the launch source, here "0".
        Intent open = new Intent(app, messagebox_usdes.class).putExtra("ids123", "1").putExtra("sw", "0");
        ActivityController<messagebox_usdes> page = Robolectric.buildActivity(messagebox_usdes.class, open).setup();
        // recreate destroys and rebuilds the activity from the same Intent; the title and
        // launchSource must survive it.
        page.recreate();
        assertEquals("خوش آمدید", ((TextView) page.get().findViewById(R.id.message_body_title_usdes)).getText().toString());
        assertEquals("0", page.get().launchSource);
    }

    @Test
    public void replyWithOneMarkerShowsTheFetchError() throws Exception {
        messagebox_us inbox = Robolectric.buildActivity(messagebox_us.class).setup().get();
        // showDialog set to true makes the store report a failure in a dialog.
        PushMessageStore store = new PushMessageStore(inbox);
        store.showDialog = true;
        // onPreExecute and onPostExecute are called directly, so the task's UI steps run on the
        // test thread with a fixed reply and no network.
        MessageFetchTask task = new MessageFetchTask(store);
        task.onPreExecute();
        // This reply is handled as a failed fetch: the error dialog appears and message 7 is not
        // stored.
        task.onPostExecute("##@@msg#پیام تازه##<p>متن</p>#7#1#1403/03/01");
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.purchaseInformation);
        assertTrue(shown.getText().toString().startsWith("دریافت اطلاعات از سرویس دهنده مورد نظر با مشکل مواجه شد"));
        assertEquals(0, count("select count(*) from message where id=7"));
    }

    /** Nothing answers http: the refresh, its logs and the push registration go over https. */
    @Test
    public void refreshLogsAndRegistrationUseHttps() throws Exception {
        // StubServer is restarted with the ports 0 and 443.
        StubServer.start(new File("stubs/server/data"), 0, 443);
        Intent reg = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1");
        // handleIntent runs the IntentService's work synchronously on the test thread, so
        // registered() can be checked at once without waitFor.
        Robolectric.buildIntentService(GCMIntentService.class, reg).create().handleIntent();
        assertEquals("test-device", StubServer.registered().get("reg-1"));
        fetchedInbox();
        waitFor(() -> logged("3", "1"));
    }

    /** A push as the push service delivers it: a RECEIVE broadcast, handed on to GCMIntentService. */
    void push(String payload) {
        // The payload goes in the "price" extra. The receiver only starts GCMIntentService, which
        // is then built and run by hand.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("price", payload));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
    }

    @Test
    public void pushRegistersAndStoresIncomingMessage() throws Exception {
        Intent reg = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1");
        Robolectric.buildIntentService(GCMIntentService.class, reg).create().handleIntent();
        assertEquals("test-device", StubServer.registered().get("reg-1"));

        // The fields are separated by '#': the kind "msg", the title, an image address, an HTML
        // body, the id 7, the send count and a date.
        push("msg#پیام تازه#http://messages.example/demo1/images/welcome.png#<p>متن</p>#7#1#1403/03/01");
        // An incoming push is stored unread, with mainId equal to its id.
        assertEquals(1, count("select count(*) from message where id=? and mainId=? and isread=0", "7", "7"));
        assertTrue(new File(mainPath + "message/7.ns").length() > 0);
        assertEquals("7", app.getSharedPreferences(main.prefsName, 0).getString("lastMainid", ""));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the push.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        waitFor(() -> logged("7", "1"));
    }

    @Test
    public void notificationOnOpenPageShowsCountsAndSendsView() throws Exception {
        // sw "1" marks the page as opened from a notification.
        Intent open = new Intent(app, messagebox_usdes.class).putExtra("ids123", "1").putExtra("sw", "1");
        ActivityController<messagebox_usdes> page = Robolectric.buildActivity(messagebox_usdes.class, open).setup();
        // The image field is empty here, and the send count is 4.
        push("msg#پیام تازه##<p>متن</p>#7#4#1403/03/01");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the notification's PendingIntent records the activity start on the application's
        // shadow.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        // single-top: the open page gets the Intent in onNewIntent instead of a second page starting
        ActivityInfo info = app.getPackageManager().getActivityInfo(tapped.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        // The existing page must switch from message 1 to the pushed message 7.
        page.newIntent(tapped);
        assertEquals("پیام تازه", ((TextView) page.get().findViewById(R.id.message_body_title_usdes)).getText().toString());
        // The send count comes from the sixth payload field; the view count starts at 1.
        assertEquals("تعداد ارسال : 4", ((TextView) page.get().findViewById(R.id.message_voter_count_usdes)).getText().toString());
        assertEquals("تعداد بازدید : 1", ((TextView) page.get().findViewById(R.id.message_voter_count_usdes1)).getText().toString());

        // Each Btn_view tap reports a view and updates the views text asynchronously, hence
        // waitFor. After two taps message 7 is the only row whose Views is 2.
        page.get().findViewById(R.id.Btn_view).performClick();
        TextView views = page.get().findViewById(R.id.views);
        waitFor(() -> views.getText().toString().equals("تعداد بازدید : 1"));
        page.get().findViewById(R.id.Btn_view).performClick();
        waitFor(() -> views.getText().toString().equals("تعداد بازدید : 2"));
        assertEquals(1, count("select count(*) from message where Views=?", "2"));
        assertEquals(1, count("select count(*) from message where id=? and Views=?", "7", "2"));
    }

    @Test
    public void failedLogIsQueuedAndSentByTheme() throws Exception {
        // With the server stopped sendLog fails, and the log is queued in msgNotSet as
        // "deviceId,msgid,status#".
        StubServer.stop();
        new ReminderSender().sendLog(app, 9, 2);
        waitFor(() -> app.getSharedPreferences(main.prefsName, 0).getString("msgNotSet", "").equals("test-device,9,2#"));

        StubServer.start(new File("stubs/server/data"));
        clockToNow(); // theme compares with today
        Intent start = new Intent(app, theme.class);
        // theme runs synchronously here. It resends the queued log, empties msgNotSet and fetches
        // the new messages.
        Robolectric.buildIntentService(theme.class, start).create().handleIntent();
        waitFor(() -> logged("9", "2"));
        waitFor(() -> app.getSharedPreferences(main.prefsName, 0).getString("msgNotSet", "x").equals(""));
        waitFor(() -> count("select count(*) from message") == 3); // MsgReview was due: messages fetched
    }
}
