/*
 * Drives the report1 screen and the report and repchart activities in Robolectric against a
 * database copied by TestApp.copied, seeding study rows with reviewed and learned and checking the
 * rendered text, day values and chart. setUp pins the clock so that today is DAY, which fixes the
 * day, week and month under test. report builds report1 and idles the looper, so its first report
 * is drawn before any assertion. menu opens the settings dialog and clicks one of its buttons;
 * that is the only way the tests switch between the day, week, month, summary, word and verse
 * views.
 */
package ir.prinorix.menhaj;

import static org.junit.Assert.assertArrayEquals;
import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
	private Application app;
	// Monday 2026-12-14 (Jalali 1405/09/23) as the app numbers days: (2026 - 2013) * 365 + yearDay 347
	private static final int DAY = 5092;
	/**
	 * Two days before the Monday DAY, so this is the first day of the Saturday-based week that the
	 * week report starts from.
	 */
	private static final int SATURDAY = DAY - 2;

	@Before
	public void setUp() throws Exception {
		// This must match DAY: the report screens take today from this clock, so moving it shifts
		// every date and day value asserted below.
		SystemClock.setCurrentTimeMillis(1797249600000L); // 2026-12-14 12:00 UTC
		app = copied(); // MainPath left empty, as shipped: these screens read none
	}

	// rows a past session leaves: seconds of Leitner review (tbldate) or of learning (tbldateLearning) on a day
	private static void reviewed(int day, int seconds) {
		exec("insert into tbldate(date,time) values(?,?)", day, seconds);
	}

	private static void learned(int day, int seconds) {
		exec("insert into tbldateLearning(date,time) values(?,?)", day, seconds);
	}

	private static report1 report() {
		// setup runs create, start and resume, and idle then lets posted work finish, so
		// resultView already holds the opening day report.
		report1 a = Robolectric.buildActivity(report1.class).setup().get();
		idle();
		return a;
	}

	private static String text(report1 a) {
		return a.resultView.getText().toString();
	}

	/**
	 * The latest dialog is taken right after the settings click so the button is looked up in the
	 * dialog just opened. idle then lets the chosen report render before the caller reads it.
	 */
	private static void menu(report1 a, int button) {
		a.findViewById(R.id.settings).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		idle();
	}

	@Test
	public void freshInstallShowsNothingStudiedOrDue() {
		report1 a = report();
		assertTrue(text(a), text(a).contains("میزان مطالعه: صفر"));
		// reset shows the overall summary, and on empty tables its study-day count is zero.
		menu(a, R.id.b_reset);
		assertTrue(text(a), text(a).contains("تعداد روز های مطالعه: ۰ روز"));
		menu(a, R.id.b_report);
		assertTrue(text(a), text(a).contains("کلمات مرحله اول :۰"));
		assertTrue(text(a), text(a).contains("حفظ کامل :۰"));
		assertTrue(text(a), text(a).contains("کلمات مرحله آموزش: ۷"));

		// Without this flag the litner screen would show its help first, and the latest dialog
		// would not be the due-words one.
		app.getSharedPreferences(main.prefsName, 0).edit().putBoolean("litner", false).commit(); // help seen
		Robolectric.buildActivity(litner.class).setup();
		idle();
		String due = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textContext)).getText().toString();
		assertTrue(due, due.contains("وجود ندارد"));
		assertFalse(due, due.contains("اولين زمان تمرين"));
	}

	@Test
	public void dayReportShowsTheDayAndStepsBetweenDays() {
		reviewed(DAY, 180);
		learned(DAY, 120);
		report1 a = report();
		// On opening with study on DAY, a dialog is already showing over the day report.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(a.dateView.getText().toString().endsWith("۱۴۰۵/۰۹/۲۳"));
		// 120 seconds of learning read as 2 minutes and 180 seconds of review as 3 minutes, so
		// each table feeds its own line.
		assertTrue(text(a), text(a).contains("آموزش کلمات جدید: ۲ دقیقه"));
		assertTrue(text(a), text(a).contains("مرور کلمات قبلی: ۳ دقیقه"));
		// prv steps dayNumber back by one and nxt steps it forward by one; the day before has no
		// rows, so its report reads as nothing studied.
		a.findViewById(R.id.prv).performClick();
		assertEquals(DAY - 1, a.dayNumber.intValue());
		assertTrue(a.dateView.getText().toString().endsWith("۱۴۰۵/۰۹/۲۲"));
		assertTrue(text(a), text(a).contains("میزان مطالعه: صفر"));
		a.findViewById(R.id.nxt).performClick();
		assertEquals(DAY, a.dayNumber.intValue());
	}

	@Test
	public void weekReportFromSaturdayDrawsBarsOfTheDayTotals() {
		for (int i = 0; i < 7; i++)
			reviewed(SATURDAY + i, 60 * (i + 1));
		learned(DAY, 120);
		report1 a = report();
		menu(a, R.id.b_week);
		assertArrayEquals(new Integer[] { 60, 120, 300, 240, 300, 360, 420 }, a.dayValues);
		assertTrue(a.dateView.getText().toString().contains("۱۴۰۵/۰۹/۲۱ الی ۱۴۰۵/۰۹/۲۷"));
		assertTrue(text(a), text(a).contains("مرور کلمات قبلی: ۲۸ دقیقه"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.chart_layout).getVisibility());

		CombinedChart chart = (CombinedChart) a.findViewById(R.id.combinedchart);
		// Layout must have run before drawing onto this canvas; a chart of zero height would draw
		// bars with no height.
		assertTrue(chart.getHeight() > 0);
		Canvas canvas = new Canvas();
		chart.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		List<Float> heights = new ArrayList<Float>();
		// Only rects painted in the bar colour are kept, one per day, which leaves out every other
		// rect the chart draws.
		for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++)
			if (drawn.getDrawnRect(i).paint.getColor() == Color.rgb(60, 220, 78))
				heights.add(drawn.getDrawnRect(i).bottom - drawn.getDrawnRect(i).top);
		assertEquals(7, heights.size());
		for (int i = 0; i < 7; i++)
			assertEquals(chart.getHeight() * a.dayValues[i] / 420f, heights.get(i), 0.5f); // the largest fills the height

		// forward moves weekStart seven days ahead to an empty week, and backward returns it.
		a.findViewById(R.id.forward).performClick();
		assertEquals(SATURDAY + 7, a.weekStart.intValue());
		assertTrue(text(a), text(a).contains("مرور کلمات قبلی: صفر"));
		a.findViewById(R.id.backward).performClick();
		assertEquals(SATURDAY, a.weekStart.intValue());
	}

	@Test
	public void monthReportCoversTheJalaliMonth() {
		// DAY is the 23rd of Azar, so 22 days back is the first day of that month.
		int firstOfAzar = DAY - 22;
		reviewed(firstOfAzar - 1, 600); // the month before
		reviewed(firstOfAzar, 60 * 30);
		report1 a = report();
		menu(a, R.id.b_month);
		// Azar has 30 days. The row one day earlier stays out, so index 0 holds only 1800 seconds,
		// and 1800 / 30 = 60 seconds gives the 1 minute average.
		assertEquals(30, a.dayValues.length);
		assertEquals(60 * 30, a.dayValues[0].intValue());
		assertTrue(a.dateView.getText().toString().contains("آذر ۱۴۰۵"));
		assertTrue(text(a), text(a).contains("میانگین مطالعه: ۱ دقیقه"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPanel2).getVisibility());
		menu(a, R.id.b_day);
		assertEquals(View.GONE, a.findViewById(R.id.chart_layout).getVisibility());
	}

	@Test
	public void summaryCountsADayInBothTablesOnce() {
		reviewed(DAY - 1, 60);
		reviewed(DAY, 60);
		learned(DAY, 120);
		report1 a = report();
		menu(a, R.id.b_reset);
		// 60 + 60 + 120 = 240 seconds, which is 4 minutes. DAY appears in both tables but counts
		// as one of the 2 study days, so the daily figure is 240 / 2 = 120 seconds, or 2 minutes.
		assertTrue(text(a), text(a).contains("کل زمان مطالعه: ۴ دقیقه"));
		assertTrue(text(a), text(a).contains("تعداد روز های مطالعه: ۲ روز"));
		assertTrue(text(a), text(a).contains("مطالعه روزانه: ۲ دقیقه"));
	}

	@Test
	public void wordsPerStepAndLearnedVerses() {
		// Two words at step 1 and one word at step 6 give a first-step count of 2 and a fully
		// memorised count of 1.
		exec("update tbloghat set step=? where loid in (1,2)", 1);
		exec("update tbloghat set step=? where loid=3", 6);
		report1 a = report();
		menu(a, R.id.b_report);
		assertTrue(text(a), text(a).contains("کلمات مرحله اول :۲"));
		assertTrue(text(a), text(a).contains("حفظ کامل :۱"));
		// verse 1:4 (words 90, 92, 93) is not learned while 93 is below step 4
		exec("update tbloghat set step=? where loid in (90,92)", 4);
		menu(a, R.id.b_hide);
		assertEquals("گزارش آیه ها", a.titleView.getText().toString());
		assertTrue(text(a), text(a).contains("هنوز"));
	}

	// report (started by its Intent): word counts, time report, word stats; opens repchart.
	@Test
	public void reportShowsCountsAndTimesAndOpensChart() {
		exec("update tbloghat set step=? where loid in (1,2)", 1);
		reviewed(DAY, 75);
		config("step1", "100");
		// report shows its buttons in a dialog, and each click rewrites reportView; unlike
		// report1, it prints ASCII digits.
		report a = Robolectric.buildActivity(report.class).setup().get();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btnWordCountReport).performClick();
		String s = a.reportView.getText().toString();
		assertTrue(s, s.contains("کلمات مرحله اول :2"));
		assertTrue(s, s.contains("مجموع کلمات :135"));
		d.findViewById(R.id.btnTimeReport).performClick();
		s = a.reportView.getText().toString();
		// 75 seconds of review on DAY read as 1 minute and 15 seconds.
		assertTrue(s, s.contains("میزان تمرین امروز :1 دقیقه و 15 ثانیه"));
		d.findViewById(R.id.btnWordStats).performClick();
		assertTrue(a.reportView.getText().toString().contains("محاسبه زمان تکمیل"));
		d.findViewById(R.id.btnOpenChart).performClick();
		// The chart button starts repchart, which shows up as the next activity started from
		// report.
		assertEquals(repchart.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// report's word stats before any study day, and with less than a second of study a day.
	@Test
	public void wordStatsWithoutADailyAverage() {
		report a = Robolectric.buildActivity(report.class).setup().get();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btnWordStats).performClick();
		String s = a.reportView.getText().toString();
		assertTrue(s, s.contains("در 0 روز بوده است"));
		reviewed(DAY - 1, 1);
		reviewed(DAY, 1);
		config("step1", "1");
		d.findViewById(R.id.btnWordStats).performClick();
		s = a.reportView.getText().toString();
		assertTrue(s, s.contains("در 2 روز بوده است"));
	}

	// repchart's chart and the menu that toggles line and bar values.
	@Test
	public void repchartMenuTogglesValues() {
		repchart a = Robolectric.buildActivity(repchart.class).setup().get();
		List<DataSet> sets = ((CombinedChart) a.findViewById(R.id.chart1)).getData().getDataSets();
		// There are two data sets: index 0 answers the line toggle and index 1 the bar toggle, and
		// each toggle turns off only its own set's values; clickMenuItem returns true when the
		// menu handled the item.
		assertEquals(2, sets.size());
		assertTrue(shadowOf(a).clickMenuItem(R.id.toggleLineValues));
		assertFalse(sets.get(0).isDrawValuesEnabled());
		assertTrue(sets.get(1).isDrawValuesEnabled());
		shadowOf(a).clickMenuItem(R.id.toggleBarValues);
		assertFalse(sets.get(1).isDrawValuesEnabled());
	}
}
