/*
 * Robolectric tests of the download screens. They cover the reciter and translation lists fetched
 * from StubServer, the sura audio grid, the download queue with its pause, cancel and error paths,
 * and the page that offers a downloaded update. Each test moves the clock to now, installs the app
 * data, reads MainPath from config as the root for audio files, and starts StubServer on the
 * shared data folder. The screens start IntentServices that Robolectric only records. Tests run
 * those services by hand: on the test thread through runService, or on a worker thread when the UI
 * must act while the service works. Database state is read and changed with count, query and exec.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Reciters, sura audio, the download queue, translations and the download-complete page, against the stand-in server. */
@RunWith(HttpClientTestRunner.class)
public class DownloadsTest {
    Application app;
    File mainPath;

    @Before
    public void setUp() throws Exception {
        clockToNow(); // the lists refresh by date
        app = installed();
        // MainPath is only read after installed() has written config. Every audio path below is
        // built from it.
        mainPath = new File(config("MainPath"));
        main.deviceId = "test-device";
        StubServer.start(new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The rows of a list or grid, laid out as on a screen. */
    static View row(AbsListView list, int position) {
        // Measures and lays the list out at 1080x1920 so the adapter creates child views. It then
        // maps the adapter position to a child index by subtracting the first visible position. A
        // position off screen gives null, so callers pick rows near the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Runs the service the activity just started, as the system would. */
    <T extends android.app.IntentService> void runService(Class<T> service) {
        // Takes the oldest service start recorded on the application and fails if there is none or
        // it names another class.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(service.getName(), started.getComponent().getClassName());
        // Runs create, handleIntent and destroy in the order the system would. The idle that
        // follows lets UI updates posted by the service land before the assertions.
        Robolectric.buildIntentService(service, started).create().handleIntent().destroy();
        idle();
    }

    /** The stand-in's rows ("sura verse ...") in one of its data files. */
    static int dataRows(String file) throws Exception {
        // Counts lines of the form digits, space, digits, space, then anything. For example, "103
        // 1 text" counts, while header or blank lines do not.
        return (int) Files.readAllLines(new File("stubs/server/data", file).toPath()).stream().filter(l -> l.matches("\\d+ \\d+ .*")).count();
    }

    boolean tableExists(String name) {
        // The name is passed as a bound argument to the sqlite_master lookup.
        return count("select count(*) from sqlite_master where type='table' and name=?", name) > 0;
    }

    /**
     * Adds a gharyList row whose name and table are both key. It then replaces ",sampleGhary,"
     * inside strConfig with the key between commas. For example, ",x,sampleGhary,y" becomes
     * ",x,AlHosari,y", which is why the grid shows AlHosari as its reciter.
     */
    void installReciter(int gid, String key) {
        exec("insert into gharyList (gid,gharyName,gharyTableName) values (?,?,?)", gid, key, key);
        exec("update config set value=replace(value,',sampleGhary,',?) where name='strConfig'", "," + key + ",");
    }

    /**
     * Queues one sura with url and path both set to key/sid.ns, such as AlHosari/1.ns, a volume of
     * 3096 and priority 0.
     */
    void queue(int gid, String key, int sid) {
        exec("insert into downloadList (gid,sid,title,url,path,volume,priority) values (?,?,?,?,?,?,0)",
                gid, sid, "sura " + sid, key + "/" + sid + ".ns", key + "/" + sid + ".ns", 3096);
    }

    // reciters

    @Test
    public void reciterListFetchAndDelete() throws Exception {
        DownloadGhary activity = Robolectric.buildActivity(DownloadGhary.class).setup().get();
        // the list is fetched on the first start (ghary.php) and stored
        waitFor(() -> activity.gharyNames.size() == 3);
        // The fetched list is cached under serverGharyList in MyPrefsFile, with names wrapped in
        // percent signs.
        assertTrue(app.getSharedPreferences("MyPrefsFile", 0).getString("serverGharyList", "").contains("%AlHosari%"));
        int hosari = activity.gharyTableNames.indexOf("AlHosari");
        assertEquals(0, activity.gharyChecked.get(hosari));

        ((CheckBox) row(activity.gharyListView, hosari).findViewById(R.id.check_box)).performClick();
        // mdownload starts BroadcastService_ghary for the ticked reciters.
        activity.findViewById(R.id.mdownload).performClick();
        runService(BroadcastService_ghary.class);

        // One table row is stored per data line. volume receives 114 rows for gid 2. Sura 1 gets 7
        // rows, and its verse 2 starts at 6.5.
        assertEquals(dataRows("reciters/AlHosari.txt"), count("select count(*) from AlHosari"));
        assertEquals(114, count("select count(*) from volume where gid=2"));
        assertEquals(1, count("select count(*) from gharyList where gharyTableName='AlHosari'"));
        assertEquals(7, count("select count(*) from AlHosari where sid=1"));
        assertEquals(1, count("select count(*) from AlHosari where sid=1 and ayeh=2 and startTime=6.5"));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is closed once the service finishes.
        assertFalse(progress.isShowing());
        assertEquals(2, activity.gharyChecked.get(activity.gharyTableNames.indexOf("AlHosari")));

        // the installed row's view reused for another reciter: its tick only ticks
        View recycled = activity.adapter.getView(activity.gharyTableNames.indexOf("AlHosari"), null, activity.gharyListView);
        int afasy = activity.gharyTableNames.indexOf("rashedAlAfasy");
        ((CheckBox) activity.adapter.getView(afasy, recycled, activity.gharyListView).findViewById(R.id.check_box)).performClick();
        assertTrue(activity.adapter.checkedStates.get(afasy));
        // The latest dialog is still the old progress dialog, so ticking the reused view opened no
        // delete prompt.
        assertEquals(progress, ShadowDialog.getLatestDialog());

        // delete: the installed row's icon asks, yes drops the table and the row
        ((CheckBox) row(activity.gharyListView, activity.gharyTableNames.indexOf("AlHosari")).findViewById(R.id.check_box)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOkStyle).performClick();
        assertFalse(tableExists("AlHosari"));
        assertEquals(0, count("select count(*) from gharyList where gharyTableName='AlHosari'"));
        // Deleting sets the reciter's state back to 0.
        assertEquals(0, activity.gharyChecked.get(activity.gharyTableNames.indexOf("AlHosari")));
    }

    @Test
    public void reciterCancelFromProgressDialog() throws Exception {
        DownloadGhary activity = Robolectric.buildActivity(DownloadGhary.class).setup().get();
        waitFor(() -> activity.gharyNames.size() == 3);
        ((CheckBox) row(activity.gharyListView, activity.gharyTableNames.indexOf("rashedAlAfasy")).findViewById(R.id.check_box)).performClick();
        activity.findViewById(R.id.mdownload).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        BroadcastService_ghary.delayEnabled = true; // as while the screen is paused: 50 ms a row
        // The service is created but not run. onHandleIntent then runs on a worker thread, so the
        // main thread can press back and cancel while rows are being inserted.
        BroadcastService_ghary service = Robolectric.buildIntentService(BroadcastService_ghary.class, started).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(started));
        worker.start();
        // Waits until the service has shown its progress dialog before sending keys to it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // back on the dialog (down, then up) opens Quran once
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The down and up pair starts Quran exactly once; the null on the next read proves there
        // was no second start.
        assertEquals(Quran.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Cancel stops the worker, and both the partly built table and its gharyList row are
        // removed. The join bounds the wait at ten seconds.
        ShadowDialog.getLatestDialog().findViewById(R.id.progress_cancel).performClick();
        worker.join(10000);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(tableExists("rashedAlAfasy"));
        assertEquals(0, count("select count(*) from gharyList where gharyTableName='rashedAlAfasy'"));
    }

    // sura audio grid

    @Test
    public void suraGridPickSelectQueueAndDeleteFile() throws Exception {
        // AlHosari is installed as gid 2 with its folder and a one-byte sura 1 file. A file of any
        // size marks that sura as downloaded in the grid.
        installReciter(2, "AlHosari");
        new File(mainPath, "AlHosari").mkdirs();
        File sura1 = new File(mainPath, "AlHosari/1.ns");
        Files.write(sura1.toPath(), new byte[] {1});
        Dodghary activity = Robolectric.buildActivity(Dodghary.class).setup().get();
        assertEquals(114, activity.grid.getAdapter().getCount());
        assertEquals("AlHosari", ((TextView) activity.findViewById(R.id.btn_ghary)).getText().toString());
        CheckBox cell1 = (CheckBox) row(activity.grid, 0).findViewById(R.id.active);
        // A downloaded cell shows the success drawable as its check button.
        assertEquals(R.drawable.success, shadowOf(cell1.getButtonDrawable()).getCreatedFromResId());

        // another reciter from the picker, then back
        activity.findViewById(R.id.btn_ghary).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        AbsListView list = (AbsListView) picker.findViewById(R.id.listGhary);
        // Item 0 in the picker is sampleGhary with gid 1. The btn_current_ghary picker's item 1
        // switches back to AlHosari and updates folder_title.
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("sampleGhary", activity.gharyTable);
        assertEquals(1, (int) activity.gharyId);
        activity.findViewById(R.id.btn_current_ghary).performClick();
        list = (AbsListView) ShadowDialog.getLatestDialog().findViewById(R.id.listGhary);
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals("AlHosari", activity.gharyTable);
        assertEquals("AlHosari", ((TextView) activity.findViewById(R.id.folder_title)).getText().toString());

        // one sura (not yet downloaded), then all, then none and two
        ((CheckBox) row(activity.grid, 1).findViewById(R.id.active)).performClick();
        assertTrue(activity.adapter.checkedStates.get(1));
        // container toggles between selecting all 114 suras and none, and its label changes to
        // match.
        activity.findViewById(R.id.container).performClick();
        assertEquals("عدم انتخاب همه", ((TextView) activity.findViewById(R.id.select_toggle_text)).getText().toString());
        assertTrue(activity.adapter.checkedStates.get(113));
        activity.findViewById(R.id.container).performClick();
        assertFalse(activity.adapter.checkedStates.get(113));
        ((CheckBox) row(activity.grid, 1).findViewById(R.id.active)).performClick();
        ((CheckBox) row(activity.grid, 2).findViewById(R.id.active)).performClick();
        // Only the two ticked suras, 2 and 3, are queued with AlHosari urls, and the dl_queues
        // screen opens.
        activity.findViewById(R.id.btn_queue).performClick();
        assertEquals(2, count("select count(*) from downloadList where gid=2 and sid in (2,3) and url like 'AlHosari/%.ns'"));
        assertEquals(dl_queues.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a downloaded sura: its icon asks, yes deletes the file
        ((CheckBox) row(activity.grid, 0).findViewById(R.id.active)).performClick();
        // The confirm button deletes the downloaded file behind the cell.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertFalse(sura1.exists());
    }

    // the queue

    @Test
    public void queueDownloadsEachRowToMainPath() throws Exception {
        installReciter(2, "AlHosari");
        queue(2, "AlHosari", 1);
        queue(2, "AlHosari", 103);
        dl_queues activity = Robolectric.buildActivity(dl_queues.class).setup().get();
        // The returned row is unused; the call lays the list out before the buttons are clicked.
        row(activity.listView, 0);
        // While idle, the toggle starts the queue and its label changes to the pause wording.
        activity.findViewById(R.id.stopDownloadID).performClick();
        assertEquals("توقف", activity.actionLabel.getText().toString());
        runService(BroadcastService.class);

        File sura1 = new File(mainPath, "AlHosari/1.ns"), sura2 = new File(mainPath, "AlHosari/103.ns");
        assertTrue(sura1.isFile() && sura2.isFile());
        // No file ending in .ns1 is left next to the finished sura.
        assertFalse(new File(mainPath, "AlHosari/1.ns1").exists());
        // The saved file begins with the RIFF tag, as StubServer's audio does.
        assertEquals("RIFF", new String(Files.readAllBytes(sura1.toPath()), 0, 4, "US-ASCII"));
        // Finished rows leave the table and the adapter, and the progress text reaches 100.
        assertEquals(0, count("select count(*) from downloadList"));
        assertEquals(0, activity.adapter.getCount());
        assertEquals("%100 / 100", activity.percentView.getText().toString());
    }

    @Test
    public void queuePauseKeepsEveryByteAndCancelReports() throws Exception {
        installReciter(2, "AlHosari");
        queue(2, "AlHosari", 1);
        dl_queues activity = Robolectric.buildActivity(dl_queues.class).setup().get();
        row(activity.listView, 0);
        activity.findViewById(R.id.stopDownloadID).performClick();
        // A second click pauses before the service runs, which sets the static pauseRequested
        // flag. The service then starts in the paused state.
        activity.findViewById(R.id.stopDownloadID).performClick();
        assertEquals("ادامه", activity.actionLabel.getText().toString());
        assertTrue(BroadcastService.pauseRequested);
        Intent started = shadowOf(app).getNextStartedService();
        BroadcastService service = Robolectric.buildIntentService(BroadcastService.class, started).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(started));
        worker.start();
        // The sleep gives the paused service time to wait before the toggle resumes it; the join
        // then bounds the rest at twenty seconds.
        Thread.sleep(1500);
        activity.findViewById(R.id.stopDownloadID).performClick();
        assertEquals("توقف", activity.actionLabel.getText().toString());
        worker.join(20000);
        idle();
        byte[] wav = Files.readAllBytes(new File(mainPath, "AlHosari/1.ns").toPath());
        // the WAV header's size matches the bytes received: no chunk was dropped while paused
        int riff = (wav[4] & 255) | (wav[5] & 255) << 8 | (wav[6] & 255) << 16 | (wav[7] & 255) << 24;
        // Bytes 4 to 7 form the little-endian RIFF size, which must equal the file length minus 8.
        // For example, a 1036-byte file must store 1028.
        assertEquals(wav.length - 8, riff);

        // started and cancelled at once: the service stops and says so, the row stays
        activity.findViewById(R.id.cancelDownloadID).performClick();
        // Cancel while idle puts the label back to the start wording.
        assertEquals("شروع دانلود", activity.actionLabel.getText().toString());
        queue(2, "AlHosari", 103);
        // The row for sura 103 was added after the screen was built, so the list is reloaded by
        // hand.
        activity.loadDownloadList();
        row(activity.listView, 0);
        activity.findViewById(R.id.stopDownloadID).performClick();
        activity.findViewById(R.id.cancelDownloadID).performClick();
        // Cancelling right after the start sets the static cancelRequested flag before the service
        // runs. The service stops at once, shows its stopped toast, keeps the row and writes no
        // file.
        assertTrue(BroadcastService.cancelRequested);
        runService(BroadcastService.class);
        assertEquals("دریافت  اطلاعات متوقف  شد", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("select count(*) from downloadList"));
        assertFalse(new File(mainPath, "AlHosari/103.ns").exists());
    }

    @Test
    public void queueKeepsItsButtonsAndProgressInViewFromStartToRestart() throws Exception {
        installReciter(2, "AlHosari");
        queue(2, "AlHosari", 1);
        dl_queues activity = Robolectric.buildActivity(dl_queues.class).setup().get();
        row(activity.listView, 0);
        // In the loop below, cancel is clicked at the start-download step and the toggle at every
        // other step. All three views must stay shown in each state.
        View toggle = activity.findViewById(R.id.stopDownloadID), cancel = activity.findViewById(R.id.cancelDownloadID),
                progress = activity.findViewById(R.id.dlprogressbarID);
        // start, pause, resume, cancel, start again
        for (String label : new String[] {"توقف", "ادامه", "توقف", "شروع دانلود", "توقف"}) {
            (label.equals("شروع دانلود") ? cancel : toggle).performClick();
            assertEquals(label, activity.actionLabel.getText().toString());
            assertTrue(label, toggle.isShown() && cancel.isShown() && progress.isShown());
        }
    }

    @Test
    public void queueReportsServerErrorAndStartsByItself() throws Exception {
        installReciter(2, "AlHosari");
        queue(2, "AlHosari", 50); // the stand-in has no audio for this sura
        // The ImmediateDownload config row makes the screen start the service by itself on create
        // and remove that row.
        exec("insert into config (name,value) values ('ImmediateDownload','1')");
        dl_queues activity = Robolectric.buildActivity(dl_queues.class).setup().get();
        assertEquals(0, count("select count(*) from config where name='ImmediateDownload'"));
        runService(BroadcastService.class);
        // The toast carries the HTTP status StubServer returned. The row stays queued and no file
        // is written.
        assertEquals("server not respond :Server returned HTTP 404", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("select count(*) from downloadList"));
        assertFalse(new File(mainPath, "AlHosari/50.ns").exists());
    }

    @Test
    public void queueServiceFindingNoNetworkSaysSoAndStops() throws Exception {
        installReciter(2, "AlHosari");
        queue(2, "AlHosari", 1);
        dl_queues activity = Robolectric.buildActivity(dl_queues.class).setup().get();
        row(activity.listView, 0);
        activity.findViewById(R.id.stopDownloadID).performClick();
        // the network goes before the service runs
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        runService(BroadcastService.class);
        // The no-network text appears in the file name label, and the queued row is kept.
        assertEquals("اینترنت در دسترس نیست", ((TextView) activity.findViewById(R.id.dlfilenameID)).getText().toString());
        assertEquals(1, count("select count(*) from downloadList"));
    }

    @Test
    public void queueDeleteOneAndAll() throws Exception {
        installReciter(2, "AlHosari");
        queue(2, "AlHosari", 1);
        queue(2, "AlHosari", 2);
        queue(2, "AlHosari", 3);
        dl_queues activity = Robolectric.buildActivity(dl_queues.class).setup().get();
        // Deleting row 1, which is sura 2, asks first; the yes button removes only that row.
        row(activity.listView, 1).findViewById(R.id.download_row_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertEquals(0, count("select count(*) from downloadList where sid=2"));
        assertEquals(2, activity.adapter.getCount());
        row(activity.listView, 0);
        // clearDownloadID asks first; savebutton empties both the table and the adapter.
        activity.findViewById(R.id.clearDownloadID).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.savebutton).performClick();
        assertEquals(0, count("select count(*) from downloadList"));
        assertEquals(0, activity.adapter.getCount());
    }

    // translations

    @Test
    public void translationListFetchAndDelete() throws Exception {
        DownloadTarjomeh activity = Robolectric.buildActivity(DownloadTarjomeh.class).setup().get();
        waitFor(() -> activity.names.size() == 3);
        int mojtabavi = activity.tableNames.indexOf("taMojtabavi");
        ((CheckBox) row(activity.listView, mojtabavi).findViewById(R.id.tarjomeh_row_check)).performClick();
        // frameLayout1 starts BroadcastService_Tarjomeh for the ticked translations.
        activity.findViewById(R.id.frameLayout1).performClick();
        runService(BroadcastService_Tarjomeh.class);

        assertEquals(1, count("select count(*) from tarjomeh where tblname='taMojtabavi'"));
        assertEquals(dataRows("translations/taMojtabavi.txt"), count("select count(*) from taMojtabavi"));
        // Takes the line for sura 103, verse 1 and drops its six-character "103 1 " prefix. The
        // rest must be stored unchanged as the tarjomeh text.
        String verse = Files.readAllLines(new File("stubs/server/data/translations/taMojtabavi.txt").toPath()).stream()
                .filter(l -> l.startsWith("103 1 ")).findFirst().get().substring(6);
        assertEquals(1, count("select count(*) from taMojtabavi where ayeh=1 and tarjomeh=?", verse));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 2 marks an installed translation in downloadedFlags.
        assertEquals(2, activity.downloadedFlags.get(activity.tableNames.indexOf("taMojtabavi")));

        // the installed row's view reused for another translation: its tick only ticks
        View recycled = activity.adapter.getView(activity.tableNames.indexOf("taMojtabavi"), null, activity.listView);
        int ansarian = activity.tableNames.indexOf("taAnsarian");
        ((CheckBox) activity.adapter.getView(ansarian, recycled, activity.listView).findViewById(R.id.tarjomeh_row_check)).performClick();
        assertTrue(activity.adapter.checkedItems.get(ansarian));
        // Ticking the reused view opens no delete dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((CheckBox) row(activity.listView, activity.tableNames.indexOf("taMojtabavi")).findViewById(R.id.tarjomeh_row_check)).performClick();
        // dialog_yes drops the translation table and its tarjomeh row.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertFalse(tableExists("taMojtabavi"));
        assertEquals(0, count("select count(*) from tarjomeh where tblname='taMojtabavi'"));
    }

    // download complete page (started by its Intent: nothing in the tree starts it)

    @Test
    public void downloadCompletePageOffersInstall() {
        // The page reads command, arg and UpdateMsg from its intent. arg is the APK path under
        // MainPath.
        Intent intent = new Intent(app, DownloadComplatePage.class).putExtra("command", "downloadNewVersion")
                .putExtra("arg", mainPath + "/update/newQuran9.apk").putExtra("UpdateMsg", "<b>نسخه ۹</b>");
        Activity page = Robolectric.buildActivity(DownloadComplatePage.class, intent).setup().get();
        // The HTML message is shown with its tags removed.
        assertEquals("نسخه ۹", ((TextView) page.findViewById(R.id.textMessage)).getText().toString());
        page.findViewById(R.id.btn_confirm).performClick();
        // Confirm starts a chooser that wraps an ACTION_VIEW intent for the APK path.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("/update/newQuran9.apk"));
        page.findViewById(R.id.btn_cancel).performClick();
        // Cancel leaves the page by starting main.
        assertEquals(main.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
