package ir.prinorix.menhaj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts SplashScreen, lets its 600 ms pass and returns the Intent it started. */
    static Intent startSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallCopiesTheDatabaseAndOpensBootThenMain() {
        assertEquals(boot.class.getName(), startSplash().getComponent().getClassName());
        String path = RuntimeEnvironment.getApplication().getDatabasePath("dbquran.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select count(*) from soreh", null);
        cursor.moveToFirst();
        assertEquals(114, cursor.getInt(0));
        cursor.close();
        db.close();

        assertEquals(main.class.getName(), startSplash().getComponent().getClassName());
    }
}
