/*
 * Drives the litner review screen under Robolectric, checking its card, counters, timer, dialogs
 * and style popup against the rows it writes. Unlike LearningTest, setUp leaves word steps and
 * dates as they are in the copied database and only marks the "litner" first-visit flag as seen.
 * Tests pick boxes by setting steps directly, and assertDue checks both the new box and the due
 * date on nowMinute's scale. Several tests read fields by their index in comma-separated config
 * rows, so those indexes are part of what they check.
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
import android.os.SystemClock;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
 * The plain Robolectric runner is used here, as in LearningTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LitnerTest {
	/**
	 * Kept so that tests can read and clear the app's shared preferences.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		clockToNow(); // the app's clock reads today
		app = copied(); // MainPath left empty, as shipped: these screens read none
		// Writing false hides the help screen that a first visit opens.
		app.getSharedPreferences(main.prefsName, 0).edit().putBoolean("litner", false).commit();
	}

	/**
	 * The same 2013-based minute count with 365-day years that LearningTest uses.
	 */
	private static int nowMinute() {
		Time t = new Time(Time.getCurrentTimezone());
		t.setToNow();
		return ((t.year - 2013) * 365 + t.yearDay) * 1440 + t.hour * 60 + t.minute;
	}

	/**
	 * Passes when the word is in box step and due days*1440 minutes from now, within one minute;
	 * for example, days 16 expects nowMinute()+23040.
	 */
	private void assertDue(int loid, int step, int days) {
		assertEquals(String.valueOf(step), query("select step from tbloghat where loid=?", String.valueOf(loid)));
		int due = Integer.parseInt(query("select date from tbloghat where loid=?", String.valueOf(loid)));
		assertTrue("due " + due, Math.abs(due - (nowMinute() + days * 1440)) <= 1);
	}

	private static String text(litner a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * y is fixed at 10 and the event time at 0; only the action and x change between events.
	 */
	private static MotionEvent touch(int action, float x) {
		return MotionEvent.obtain(0, 0, action, x, 10, 0);
	}

	// Job 1: due words box 5 down to 1; press shows the meaning; right moves up a box, wrong back to box 1.
	@Test
	public void reviewsDueWordsByBox() {
		// Boxes 5, 2 and 1 give three due words, shown from the highest box down.
		exec("update tbloghat set step=5 where loid=1");
		exec("update tbloghat set step=2 where loid=2");
		exec("update tbloghat set step=1 where loid=3");
		litner a = Robolectric.buildActivity(litner.class).setup().get();
		idle();
		assertEquals("\u0627 \u0644 \u0647", text(a, R.id.word));
		assertEquals("\u0643\u0644\u0645\u0627\u062a \u0622\u0632\u0645\u0648\u0646 \u062a\u0643\u0645\u064a\u0644\u064a", text(a, R.id.stepTitle));
		assertEquals("0/3", text(a, R.id.tscore));
		View card = a.findViewById(R.id.wordTeachingLayout);
		// Pressing the card shows the meaning, and lifting it hides the meaning again behind " ?
		// ".
		card.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
		assertEquals("\u067e\u0631\u0633\u062a\u06cc\u062f\u0646\u061b \u0645\u0639\u0628\u0648\u062f", text(a, R.id.meaning));
		card.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));
		assertEquals(" ? ", text(a, R.id.meaning));

		a.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100)); // swipe right: right
		a.onTouchEvent(touch(MotionEvent.ACTION_UP, 400));
		// A right answer in box 5 moves the word to step 6 and sets it due in 16 days.
		assertDue(1, 6, 16);
		assertEquals("1", text(a, R.id.rcount));
		assertEquals("\u0631 \u062d \u0645", text(a, R.id.word));

		a.findViewById(R.id.nextButton).performClick(); // wrong
		// A wrong answer puts the word back in box 1 and sets it due in one day; the next word is
		// the box-1 word, so the box title changes.
		assertDue(2, 1, 1);
		assertEquals("1", text(a, R.id.lcount));
		assertEquals("\u062d \u0645 \u062f", text(a, R.id.word));
		assertEquals("\u0643\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0627\u0648\u0644", text(a, R.id.stepTitle));

		a.findViewById(R.id.previousButton).performClick(); // right
		// A right answer in box 1 moves the word to box 2 and sets it due in one day.
		assertDue(3, 2, 1);
		assertEquals("2", text(a, R.id.rcount));
	}

	// Job 2: the response timer sets the status, reminds at 20 s, and the time is saved on leaving.
	@Test
	public void timerShowsStatusAndSavesTime() throws Exception {
		// Two due words keep the screen on the card view, with no wait dialog.
		exec("update tbloghat set step=5 where loid in (1,2)");
		ActivityController<litner> c = Robolectric.buildActivity(litner.class).setup();
		litner a = c.get();
		// 2.3 s of real time makes sure the timer has passed two whole seconds before idle() runs
		// its ticks.
		Thread.sleep(2300);
		idle();
		assertTrue(a.elapsedSeconds >= 2);
		assertEquals(String.format("00:00:%02d", a.elapsedSeconds), text(a, R.id.ttime));
		assertTrue(text(a, R.id.MonabatiTitle).matches("\\d\\d:\\d\\d:\\d\\d"));

		// Read before pausing, because pausing stores this count under step5.
		int extra = a.extraCount;
		c.pause(); // stops the timer and saves
		idle();
		assertEquals(String.valueOf(extra), query("select value from config where name='step5'"));
		String[] cfg = query("select value from config where name='litnerConfig'").split(",");
		// In litnerConfig, field 0 is the day index and field 5 is the elapsed seconds; the same
		// seconds go to that day's tbldate row.
		assertEquals(String.valueOf(a.dayIndex), cfg[0]);
		assertEquals(String.valueOf(a.elapsedSeconds), cfg[5]);
		assertEquals(cfg[5], query("select time from tbldate where date=?", String.valueOf(a.dayIndex)));

		ImageView icon = (ImageView) a.findViewById(R.id.statusicon);
		// Each pair sets responseSeconds, runs one tick and names the drawable that the status
		// icon must be created from.
		int[][] steps = { { 0, R.drawable.ic_status_good }, { 4, R.drawable.ic_status_faster }, { 9, R.drawable.ic_status_rb4 }, { 14, R.drawable.ic_status_cancel } };
		for (int[] step : steps) {
			a.responseSeconds = step[0];
			a.postClockUpdate(); // one tick
			idle();
			assertEquals(step[1], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// The status text is checked after the last row, so it belongs to the cancel state.
		assertEquals("\u062a\u0627\u062e\u064a\u0631 \u063a\u064a\u0631 \u0642\u0627\u0628\u0644 \u0642\u0628\u0648\u0644", text(a, R.id.statustext));
		// One tick from 19 is what brings on the reminder at 20 s.
		a.responseSeconds = 19;
		a.postClockUpdate();
		idle();
		assertTrue(a.reminderDialog.isShowing());
		// The timer stays paused while the reminder is showing.
		assertTrue(a.timerPaused);
	}

	// Job 3: nothing due: the dialog tells when the next word is due and offers learning or main.
	@Test
	public void nothingDueShowsWaitAndOffersLearning() {
		Time tomorrow = new Time(Time.getCurrentTimezone()); // 14:30 tomorrow: the hours of the day count
		tomorrow.setToNow();
		// Time.set takes second, minute and hour before the day; a monthDay past the end of the
		// month is rolled over by normalize.
		tomorrow.set(0, 30, 14, tomorrow.monthDay + 1, tomorrow.month, tomorrow.year);
		SystemClock.setCurrentTimeMillis(tomorrow.normalize(false));
		// 3030 minutes is 2*1440 + 150, so the message must give two days and the whole hours
		// after them.
		exec("update tbloghat set step=2, date=? where loid=1", nowMinute() + 3030);
		// A step-6 word whose date has passed must not count as due.
		exec("update tbloghat set step=6, date=? where loid=2", nowMinute() - 1440); // learned, out of review
		litner a = Robolectric.buildActivity(litner.class).setup().get();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		String msg = ((TextView) d.findViewById(R.id.textContext)).getText().toString();
		assertTrue(msg, msg.contains("\u06f2 \u0631\u0648\u0632 \u0648\u06f2  \u0633\u0627\u0639\u062a"));
		// ShowDetail is the dialog's button that opens learning.
		d.findViewById(R.id.ShowDetail).performClick();
		assertEquals(learning.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// Job 3: one press of back (key down, then up) on that dialog opens main once.
	@Test
	public void backOnTheWaitDialogOpensMainOnce() {
		// No words are changed here, so the test expects the copied database to have nothing due
		// and the wait dialog to open.
		litner a = Robolectric.buildActivity(litner.class).setup().get();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(main.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	// Job 4: the style popup: fonts, size, reset, keep screen on, help; saved to strStyle_Litner.
	@Test
	public void stylePopupSavesStyle() {
		exec("update tbloghat set step=5 where loid in (1,2)");
		litner a = Robolectric.buildActivity(litner.class).setup().get();
		idle();
		// SetFlag opens the settings popup; it is pressed again before each later option.
		a.findViewById(R.id.SetFlag).performClick();
		assertTrue(a.settingsPopup.isShowing());
		View p = a.settingsPopup.getContentView();

		p.findViewById(R.id.litner_arabic_font).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) d.findViewById(R.id.lv);
		// Taps row 0 the same way LearningTest's pick does, with a fresh row view and the position
		// used as its id.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertTrue(query("select value from config where name='strStyle_Litner'").startsWith("noorehira.ttf,"));

		a.findViewById(R.id.SetFlag).performClick();
		p.findViewById(R.id.litner_text_size).performClick();
		int size = a.wordTextSize;
		a.stylePopup.getContentView().findViewById(R.id.addword).performClick();
		// In strStyle_Litner the word size is field 2, read before the increase button is pressed.
		assertEquals(String.valueOf(size + 1), query("select value from config where name='strStyle_Litner'").split(",")[2]);

		a.findViewById(R.id.SetFlag).performClick();
		p.findViewById(R.id.litner_option_a).performClick();
		// Field 7 holds the keep-screen-on option as the text true or false.
		assertEquals("true", query("select value from config where name='strStyle_Litner'").split(",")[7]);

		p.findViewById(R.id.litner_reset_style).performClick();
		// Reset also closes the settings popup.
		assertFalse(a.settingsPopup.isShowing());
		assertTrue(query("select value from config where name='strStyle_Litner'").startsWith("Al-Qalam-New.ttf,ZAR-New.ttf,35,30,"));

		a.findViewById(R.id.SetFlag).performClick();
		p.findViewById(R.id.litner_hints).performClick();
		assertEquals(help.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// help.mode is static; litner sets 3 where learning sets 2.
		assertEquals(3, help.mode);
	}

	// Job 5: the first visit shows help once.
	@Test
	public void firstVisitShowsHelpOnce() {
		// Clearing the preferences drops the "litner" flag, so this start counts as a first visit.
		app.getSharedPreferences(main.prefsName, 0).edit().clear().commit();
		litner a = Robolectric.buildActivity(litner.class).setup().get();
		assertEquals(help.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, help.mode);
		assertFalse(app.getSharedPreferences(main.prefsName, 0).getBoolean("litner", true));
		// A second activity, started with the flag now written, opens no help screen.
		assertNull(shadowOf(Robolectric.buildActivity(litner.class).setup().get()).getNextStartedActivity());
	}
}
