/*
 * Robolectric tests of the home activity main. Each test builds it with setup(), clicks views or
 * calls its callbacks, then reads the next started Activity or Service from the shadows to see
 * where control went. setUp installs the app and starts StubServer on a data folder, and tearDown
 * stops it. Network work such as the licence check and push registration therefore reaches
 * StubServer, and the tests poll its recorded requests with waitFor. The started helper runs
 * pending main-looper work before it reads the next started activity, because clicks may post
 * their startActivity call.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The installed Application, used for shared preferences and for the shadows of started
     * services.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = installed();
        StubServer.start(new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Idles the main looper, then pops the next started Activity Intent and returns its class
     * name, or null when nothing was started. Because it pops, each intent is counted once, so a
     * later call only sees starts made after the previous one.
     */
    private static String started(Activity activity) {
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void circleMenuOpensEachScreen() {
        main home = Robolectric.buildActivity(main.class).setup().get();
        // items and screens are parallel arrays: clicking the i-th view must start the i-th class,
        // for example R.id.c37 starts Quran and R.id.c6 starts litner.
        int[] items = {R.id.c37, R.id.c70, R.id.c2, R.id.c3, R.id.c4, R.id.c6, R.id.c5};
        Class<?>[] screens = {Quran.class, about.class, search.class, about_us.class, learning.class, litner.class, report1.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            // started() consumes the intent here, so the next click's assertion cannot match a
            // start left over from this one.
            assertEquals(screens[i].getName(), started(home));
        }
        // The centre tap and the rotation callback run without leaving the screen.
        home.onCenterClick();
        home.onRotationFinished(home.findViewById(R.id.c2));
        assertEquals(null, started(home));
    }

    @Test
    public void firstTapWithoutStorageFolderAsksForOneAndOpensNothing() {
        // An empty MainPath with mounted storage is the case in which the first tap shows the
        // storage-folder request instead of opening Quran.
        config("MainPath", "");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main home = Robolectric.buildActivity(main.class).setup().get();
        home.findViewById(R.id.c37).performClick();
        TextView ask = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errtext);
        // The dialog text is trimmed before comparing, so leading or trailing whitespace in the
        // layout does not affect the check.
        assertEquals("لطفا حافظه مورد نظرتان را جهت ذخیره اطلاعات انتخاب کنید", ask.getText().toString().trim());
        assertEquals(null, started(home));
    }

    @Test
    public void headerButtonsOpenAboutInboxAndTheActivationCheck() throws Exception {
        main home = Robolectric.buildActivity(main.class).setup().get();
        home.findViewById(R.id.infobutton).performClick();
        assertEquals(about.class.getName(), started(home));
        home.findViewById(R.id.newsbutton).performClick();
        assertEquals(messagebox_us.class.getName(), started(home));

        View check = home.findViewById(R.id.checkregbutton);
        // With isValid unset in the preferences, the activation check button is shown.
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        // waitFor polls until StubServer has recorded exactly one licence request, whose imei
        // parameter must be main.deviceId.
        waitFor(() -> StubServer.licenceRequests().size() == 1);
        assertEquals(main.deviceId, StubServer.licenceRequests().get(0).get("imei"));
    }

    @Test
    public void activatedAppHidesTheCheckButton() {
        // commit() writes synchronously before the activity is built, so its onCreate already
        // reads isValid as true.
        app.getSharedPreferences(main.prefsName, 0).edit().putBoolean("isValid", true).commit();
        main home = Robolectric.buildActivity(main.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.checkregbutton).getVisibility());
    }

    @Test
    public void startRegistersWithThePushServiceAndStartsTheme() throws Exception {
        main home = Robolectric.buildActivity(main.class).setup().get();
        // Started services come out in start order: theme first, then the push registration for
        // GCMIntentService.
        assertEquals(theme.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
        // Robolectric only records the service start, so the registration Intent is run here by
        // building the service by hand, with flags 0 and start id 1.
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
        waitFor(() -> StubServer.registered().size() == 1);
        assertTrue(StubServer.registered().values().contains(main.deviceId));
        home.finish();
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        main home = controller.get();
        // The clock is moved on three seconds before the first press. The first press starts
        // nothing, and the second, which comes right after it, leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertEquals(null, started(home));
        home.onBackPressed();
        // Leaving shows up as a started Intent with CATEGORY_HOME, not as a finished activity.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void sampleCircleMenuShowsTheTappedItem() {
        // The "layout" extra gives SampleActivity the circle menu sample layout.
        Intent intent = new Intent(app, SampleActivity.class).putExtra("layout", R.layout.circle_menu_sample);
        SampleActivity sample = Robolectric.buildActivity(SampleActivity.class, intent).setup().get();
        TextView title = (TextView) sample.findViewById(R.id.title_view);
        // Before any tap the title already shows the first item's text.
        assertEquals("یک", title.getText().toString());
        sample.findViewById(R.id.sample_second).performClick();
        assertEquals("دو", title.getText().toString());
    }
}
