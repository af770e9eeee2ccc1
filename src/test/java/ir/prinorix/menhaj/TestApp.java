/*
 * Brings the Robolectric app to the state its first start and setup wizard leave, and gives tests
 * helpers for the main looper and the app database. The click helpers run the main looper after
 * acting, so posted work is done before the test checks anything. Each database helper opens its
 * own QuranDbHelper and closes it before returning.
 */
package ir.prinorix.menhaj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The app as its first start leaves it, and the looper and database helpers the tests share. */
final class TestApp {
    private TestApp() {
    }

    /** The database copied as the first start does (StartupRunnable). */
    static Application copied() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        QuranDbHelper h = new QuranDbHelper(app);
        h.getReadableDatabase();
        h.copyDatabase();
        h.close();
        return app;
    }

    /** The state the first-run wizard leaves: the database copied and MainPath set to a new temp folder. */
    static Application installed() throws IOException {
        Application app = copied();
        // MainPath ends in a slash, as in /tmp/menhaj123/, and each call makes a new folder, so
        // tests never share files there.
        config("MainPath", Files.createTempDirectory("menhaj") + "/");
        return app;
    }

    /** Sets Robolectric's clock to the real now: the app reads today's date from it. */
    static void clockToNow() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void clickRow(ListView list, int position) {
        // The row comes from the adapter, not from the list's children, so a row the list has not
        // laid out can still be clicked.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it), 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of a 25 ms sleep give the 10 s limit, and the condition is checked before
        // each round.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        // One more looper run delivers a result posted during the last sleep, and the failure
        // message lists the stub server's requests.
        idle();
        assertTrue("timed out " + StubServer.requests(), done.getAsBoolean());
    }

    static String query(String sql, String... args) {
        QuranDbHelper h = new QuranDbHelper(RuntimeEnvironment.getApplication());
        String value = h.queryString(sql, args);
        h.close();
        return value;
    }

    static int count(String sql, String... args) {
        QuranDbHelper h = new QuranDbHelper(RuntimeEnvironment.getApplication());
        Cursor c = h.getReadableDatabase().rawQuery(sql, args);
        // The query must return at least one row, as count(*) does, and the first column of that
        // row is read as an int.
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        h.close();
        return n;
    }

    static void exec(String sql, Object... args) {
        QuranDbHelper h = new QuranDbHelper(RuntimeEnvironment.getApplication());
        h.getWritableDatabase().execSQL(sql, args);
        h.close();
    }

    static String config(String name) {
        return query("select value from config where name=?", name);
    }

    /**
     * This only changes a row that already exists: a name missing from config is not added.
     */
    static void config(String name, String value) {
        exec("update config set value=? where name=?", value, name);
    }
}
