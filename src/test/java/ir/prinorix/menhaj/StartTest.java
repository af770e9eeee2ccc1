/*
 * Checks what SplashScreen starts on a fresh install and on the next start, and provides
 * startSplash, which StartApp reuses.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.query;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts SplashScreen, lets its 600 ms pass and returns the Intent it started. */
    static Intent startSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing the main looper by 600 ms runs the splash's delayed start;
        // getNextStartedActivity then returns that Intent, or null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallCopiesTheDatabaseAndOpensBootThenMain() {
        // The first start copies the database, so soreh has its 114 rows, and goes to boot; the
        // second start finds the database and goes to main.
        assertEquals(boot.class.getName(), startSplash().getComponent().getClassName());
        assertEquals("114", query("select count(*) from soreh"));

        assertEquals(main.class.getName(), startSplash().getComponent().getClassName());
    }
}
