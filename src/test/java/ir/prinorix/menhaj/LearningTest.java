/*
 * Drives the learning activity under Robolectric against the app's copied database, and checks
 * both the screen's text and the rows that its actions write to tbloghat, tbldateLearning and
 * config. setUp puts every word back at step -1 with date 0 and marks the "learn" first-visit flag
 * as seen. A test then gives the screen work by moving chosen words to step 0, or leaves none
 * there to reach the out-of-words dialog. Due dates are compared on nowMinute's scale, with one
 * minute of slack for a minute boundary crossed between the activity's write and the test's read.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.format.Time;
import android.text.Layout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The plain Robolectric runner is used here, not HttpClientTestRunner, because these screens are
 * checked without going through DefaultHttpClient.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {
	/**
	 * Kept so that tests can read and clear the app's shared preferences.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		clockToNow(); // the app's clock reads today
		app = copied(); // MainPath left empty, as shipped: these screens read none
		// Writing false hides the help screen on every start; firstVisitShowsHelpOnce clears the
		// preferences to bring it back.
		app.getSharedPreferences(main.prefsName, 0).edit().putBoolean("learn", false).commit();
		// Nothing is left at step 0 or above, so any word the screen shows must be one that the
		// test itself queued.
		exec("update tbloghat set step=-1, date=0");
	}

	/**
	 * Counts minutes from the start of 2013 using 365-day years, with leap days ignored; the tests
	 * expect stored due dates to use this same scale. For example, 2014 with yearDay 0 at 10:05
	 * gives (1*365+0)*1440+605 = 526205.
	 */
	private static int nowMinute() {
		Time t = new Time(Time.getCurrentTimezone());
		t.setToNow();
		return ((t.year - 2013) * 365 + t.yearDay) * 1440 + t.hour * 60 + t.minute;
	}

	/**
	 * Robolectric's setup() runs the activity up to visible; idle() then lets posted work settle
	 * before the test reads any views.
	 */
	private learning start() {
		ActivityController<learning> c = Robolectric.buildActivity(learning.class).setup();
		idle();
		return c.get();
	}

	// Job 1: the first step-0 word with its same-root words, its verses, next/previous word and verse.
	@Test
	public void learnsNextWordsWithTheirVerses() {
		// Only these two words are queued, so the screen has exactly one word to show and one word
		// after it.
		exec("update tbloghat set step=0 where loid in (60,61)");
		learning a = start();
		assertEquals("\u0644\u063a\u062a:  \u0631\u064e\u062d\u0652\u0645\u0670\u0646", a.wordTextView.getText().toString());
		assertTrue(a.rootTextView.getText().toString().contains("\u0631 \u062d \u0645"));
		assertTrue(a.translationTextView.getText().toString().contains("\u0628\u062e\u0634\u0646\u062f\u0647"));
		// shown: step 1, due a day (1440 minutes) after now
		assertEquals("1", query("select step from tbloghat where loid=60"));
		// Showing a word moves it to step 1 and sets its due date one day ahead; a reading within
		// one minute of nowMinute()+1440 passes.
		int due = Integer.parseInt(query("select date from tbloghat where loid=60"));
		assertTrue("due " + due, Math.abs(due - (nowMinute() + 1440)) <= 1);
		assertEquals("0/2", a.ayahCountLabel.getText().toString());
		// day mode's black text stands on the light window the manifest gives learning
		TypedValue light = new TypedValue();
		// resolveAttribute must both find isLightTheme and report a non-zero value; a found but
		// false attribute still fails.
		assertTrue(a.getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true) && light.data != 0);
		assertEquals(Color.BLACK, a.wordTextView.getCurrentTextColor());

		a.findViewById(R.id.btnTranslationCancel).performClick(); // next verse
		assertTrue(a.ayahTitleView.getText().toString().contains("\u0641\u0627\u062a\u062d\u0647"));
		assertEquals("\u0628\u0647 \u0646\u0627\u0645 \u062e\u062f\u0627\u06cc \u0628\u062e\u0634\u0646\u062f\u0647\u200c\u06cc \u0645\u0647\u0631\u0628\u0627\u0646", a.translationBodyView.getText().toString().trim());
		// A second press reaches 2/2 and the previous press comes back to 1/2, so the counter
		// stops at the word's verse count and does not wrap.
		a.findViewById(R.id.btnTranslationCancel).performClick();
		assertEquals("2/2", a.ayahCountLabel.getText().toString());
		a.findViewById(R.id.btnShowPhrase).performClick(); // previous verse
		assertEquals("1/2", a.ayahCountLabel.getText().toString());

		// Moving to the next word marks that word as shown too, which is why loid 61 reaches step
		// 1.
		a.findViewById(R.id.btnNextAyah).performClick(); // next word
		assertTrue(a.wordTextView.getText().toString().contains("\u0631\u064e\u062d\u0650\u064a\u0645"));
		assertEquals("1", query("select step from tbloghat where loid=61"));
		a.findViewById(R.id.btnPreviousAyah).performClick(); // previous word
		assertTrue(a.wordTextView.getText().toString().contains("\u0631\u064e\u062d\u0652\u0645\u0670\u0646"));
	}

	// Job 2: the clock ticks while the screen shows; leaving saves the day's time and the state.
	@Test
	public void clockRunsAndLeavingSavesTime() throws Exception {
		exec("update tbloghat set step=0 where loid in (60,61)");
		// No idle() runs here, so the clock's posted ticks only run after the real-time sleep
		// below.
		ActivityController<learning> c = Robolectric.buildActivity(learning.class).setup();
		learning a = c.get();
		// Sleeping for 1.5 s of real time makes sure a whole second has passed before idle() runs
		// the pending ticks.
		Thread.sleep(1500);
		idle();
		assertTrue(a.timeSpent >= 1);
		assertTrue(a.headerLabel.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
		// The review label formats timeSpent as hh:mm:ss; with under a minute spent it is 00:00
		// followed by the seconds.
		assertEquals(String.format("00:00:%02d", a.timeSpent), a.reviewLabel.getText().toString());
		// Pausing is what writes learnconfig and the day's tbldateLearning row.
		c.pause();
		// learnconfig is stored as comma-separated fields: field 0 is the day, field 4 must read
		// 60 (the loid this test queued first), and field 5 is the time also stored in the day's
		// row.
		String[] cfg = query("select value from config where name='learnconfig'").split(",");
		assertEquals(String.valueOf(a.currentDay), cfg[0]);
		assertEquals("60", cfg[4]);
		assertEquals(cfg[5], query("select time from tbldateLearning where date=?", String.valueOf(a.currentDay)));
		assertTrue(Integer.parseInt(cfg[5]) >= 1);
	}

	// Job 3: out of words, the dialog's confirm moves the next words from step -1 to 0, and the clock then counts.
	@Test
	public void outOfWordsConfirmQueuesNewWordsAndCountsTime() throws Exception {
		// With no word at step 0, setup ends on the out-of-words dialog.
		ActivityController<learning> c = Robolectric.buildActivity(learning.class).setup();
		learning a = c.get();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.btnDialogYesNoAgree).performClick();
		// Queuing finishes asynchronously, so the test polls until rows have left step -1 and the
		// activity has loaded its word ids.
		waitFor(() -> !"0".equals(query("select count(*) from tbloghat where step>-1")) && a.wordIds != null);
		int queued = Integer.parseInt(query("select count(*) from tbloghat where step>-1"));
		// A confirm queues a batch of at least 100 and fewer than 135 words, not one word per
		// press.
		assertTrue("queued " + queued, queued >= 100 && queued < 135);
		assertTrue(a.wordTextView.getText().toString().startsWith("\u0644\u063a\u062a:"));

		// The clock only counts once words are loaded, so the test waits for a tick before
		// pausing.
		waitFor(() -> a.timeSpent >= 1);
		c.pause();
		assertTrue(count("select time from tbldateLearning where date=?", String.valueOf(a.currentDay)) >= 1);
	}

	// Job 3: past 100 learned words without activation the confirm opens the activation prompt.
	@Test
	public void outOfWordsPast100OpensActivation() {
		// 101 words at step 1 and none at step 0 give the out-of-words dialog while already past
		// the 100-word limit.
		exec("update tbloghat set step=1 where loid<=101");
		start();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogYesNoAgree).performClick();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// The same dialog id is reused, so the prompt is detected by the agree button's new label.
		assertTrue(((TextView) d.findViewById(R.id.btnDialogYesNoAgree)).getText().toString().equals("\u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc"));
		// No word is queued while activation is pending.
		assertEquals("0", query("select count(*) from tbloghat where step=0"));
	}

	// Job 3: one press of back (key down, then up) on the out-of-words dialog opens main once.
	@Test
	public void backOnTheOutOfWordsDialogOpensMainOnce() {
		learning a = start();
		Dialog d = ShadowDialog.getLatestDialog();
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(main.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// A second started intent would mean both the key-down and the key-up events opened main.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/**
	 * Taps a row without a layout pass: the adapter builds the row fresh, with no view to recycle,
	 * and position is passed as the item id too.
	 */
	private static void pick(Dialog d, int position) {
		ListView lv = (ListView) d.findViewById(R.id.lvDialogFont);
		View row = lv.getAdapter().getView(position, null, lv);
		lv.performItemClick(row, position, position);
	}

	// Job 4: the slide menu: menu key opens it, fonts, size, translation, reset, keep screen on, help.
	@Test
	public void slideMenuSavesStyle() {
		exec("update tbloghat set step=0 where loid in (60,61)");
		learning a = start();
		assertTrue(a.slideMenu.isMenuClosed());
		// The menu key toggles the slide menu open; it starts closed.
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(a.slideMenu.isMenuClosed());

		a.findViewById(R.id.b1).performClick(); // Arabic font
		pick(ShadowDialog.getLatestDialog(), 0);
		// strStyle_learning is a comma-separated row in which field 0 is the Arabic font file,
		// here the first entry in the font list.
		assertTrue(query("select value from config where name='strStyle_learning'").startsWith("noorehira.ttf,"));

		a.findViewById(R.id.b3).performClick(); // Arabic size popup
		// The size is read before the press, because the increase button saves the new size to
		// field 11.
		int size = a.wordTextSize;
		a.stylePopupWindow.getContentView().findViewById(R.id.leaIncreaseLineSpace).performClick();
		assertEquals(String.valueOf(size + 1), query("select value from config where name='strStyle_learning'").split(",")[11]);

		a.findViewById(R.id.b5).performClick(); // translation: "new" opens the download screen
		// Row 2 of the translation list opens the download screen instead of picking a
		// translation.
		pick(ShadowDialog.getLatestDialog(), 2);
		assertEquals(DownloadTarjomeh.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		a.findViewById(R.id.cb1).performClick(); // keep screen on
		// Field 7 stores the keep-screen-on box as the text true or false.
		assertEquals("true", query("select value from config where name='strStyle_learning'").split(",")[7]);

		a.findViewById(R.id.b6).performClick(); // reset
		// Reset rewrites the row with its default fonts and sizes 25 and 23; litner's reset uses
		// 35 and 30.
		assertTrue(query("select value from config where name='strStyle_learning'").startsWith("Al-Qalam-New.ttf,ZAR-New.ttf,25,23,"));

		a.findViewById(R.id.b7).performClick(); // help
		assertEquals(help.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// help.mode is static, so the value the learning screen sets is read after it starts help;
		// litner uses 3.
		assertEquals(2, help.mode);
	}

	// Job 5: a word in a verse opens the word dialog.
	@Test
	public void wordInVerseOpensWordDialog() {
		exec("update tbloghat set step=0 where loid in (60,61)");
		learning a = start();
		// Moving to the first verse fills ayahBodyView; idle() then lets its text lay out so
		// getLayout() is not null.
		a.findViewById(R.id.btnTranslationCancel).performClick();
		idle();
		// tap the verse's first word (link of loid 89)
		TextView verse = a.ayahBodyView;
		Layout l = verse.getLayout();
		// Offset 3 falls inside the verse's first word; padding is added because the layout's
		// coordinates start inside it.
		float x = l.getPrimaryHorizontal(3) + verse.getTotalPaddingLeft();
		float y = l.getLineTop(0) + 1 + verse.getTotalPaddingTop();
		// Only an up event is sent; the test relies on that alone to fire the word's link.
		verse.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The word dialog shows the tapped word's text in wrrrrrr.
		assertEquals("\u0627\u0650\u0633\u0652\u0645", ((TextView) d.findViewById(R.id.wrrrrrr)).getText().toString());
	}

	// Job 6: the first visit shows help once.
	@Test
	public void firstVisitShowsHelpOnce() {
		// Clearing the preferences drops the "learn" flag, so this start counts as a first visit.
		app.getSharedPreferences(main.prefsName, 0).edit().clear().commit();
		exec("update tbloghat set step=0 where loid in (60,61)");
		learning a = start();
		Intent help1 = shadowOf(a).getNextStartedActivity();
		assertEquals(help.class.getName(), help1.getComponent().getClassName());
		assertEquals(2, help.mode);
		// Reading with a default of true proves the screen wrote false instead of leaving the flag
		// absent.
		assertFalse(app.getSharedPreferences(main.prefsName, 0).getBoolean("learn", true));
		// A second start, with the flag now written, must open no help screen.
		assertNull(shadowOf(start()).getNextStartedActivity());
	}
}
