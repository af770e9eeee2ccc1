package ir.prinorix.menhaj;

import static org.junit.Assert.assertArrayEquals;
import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.text.format.Time;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.d.n;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		clockToNow(); // the app's clock reads today
		app = copied(); // MainPath left empty, as shipped: these screens read none
		exec("update tbloghat set step=-1");
		exec("update tbloghat set step=1 where loid in (1,2)");
		exec("update tbloghat set step=6 where loid=3");
	}

	private static int today() {
		Time t = new Time(Time.getCurrentTimezone());
		t.setToNow();
		return (t.year - 2013) * 365 + t.yearDay;
	}

	private static String text(report1 a) {
		return a.resultView.getText().toString();
	}

	private static void menu(report1 a, int button) {
		a.findViewById(R.id.settings).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		idle();
	}

	// Job 1: day +-1, week +-7 with its chart, Jalali month with its chart, summary, words per step.
	@Test
	public void report1ShowsDayWeekMonthAndCounts() {
		int d = today();
		Calendar cal = Calendar.getInstance();
		int sat = d - cal.get(Calendar.DAY_OF_WEEK) % 7; // Saturday of this week
		for (int i = 0; i < 7; i++)
			exec("insert into tbldate(date,time) values(" + (sat + i) + "," + 60 * (i + 1) + ")");
		exec("insert into tbldateLearning(date,time) values(" + d + ",120)");
		report1 a = Robolectric.buildActivity(report1.class).setup().get();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// day report: today has its review time plus 120 s of learning
		int review = 60 * (d - sat + 1);
		assertTrue(text(a), text(a).contains("\u0622\u0645\u0648\u0632\u0634 \u06a9\u0644\u0645\u0627\u062a \u062c\u062f\u06cc\u062f: \u06f2 \u062f\u0642\u06cc\u0642\u0647"));
		assertTrue(text(a), text(a).contains("\u0645\u0631\u0648\u0631 \u06a9\u0644\u0645\u0627\u062a \u0642\u0628\u0644\u06cc: " + a.toPersianString(review / 60 + " \u062f\u0642\u06cc\u0642\u0647")));
		PersianDate2 p = new PersianDate2(null, new Date());
		assertTrue(a.dateView.getText().toString().endsWith(a.toPersianString(String.format("%d/%02d/%02d", p.year, p.month, p.day))));
		a.findViewById(R.id.prv).performClick();
		assertEquals(d - 1, a.dayNumber.intValue());
		a.findViewById(R.id.nxt).performClick();
		assertEquals(d, a.dayNumber.intValue());

		// week report from Saturday: the seven days filled, 28 minutes in all, chart shown
		menu(a, R.id.b_week);
		Integer[] week = { 60, 120, 180, 240, 300, 360, 420 };
		week[d - sat] += 120;
		assertArrayEquals(week, a.dayValues);
		assertTrue(text(a), text(a).contains("\u0645\u0631\u0648\u0631 \u06a9\u0644\u0645\u0627\u062a \u0642\u0628\u0644\u06cc: \u06f2\u06f8 \u062f\u0642\u06cc\u0642\u0647"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.chart_layout).getVisibility());
		assertNotNull(((CombinedChart) a.findViewById(R.id.combinedchart)).Q());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPanel1).getVisibility());
		a.findViewById(R.id.forward).performClick();
		assertEquals(sat + 7, a.weekStart.intValue());
		assertTrue(text(a).contains("\u0645\u0631\u0648\u0631 \u06a9\u0644\u0645\u0627\u062a \u0642\u0628\u0644\u06cc: \u0635\u0641\u0631"));
		a.findViewById(R.id.backward).performClick();
		assertEquals(sat, a.weekStart.intValue());

		// month report from the first of the Jalali month; the average is over the month's days
		exec("delete from tbldate");
		exec("delete from tbldateLearning");
		int len = p.month < 7 ? 31 : p.month < 12 ? 30 : 29;
		exec("insert into tbldate(date,time) values(" + (d - p.day + 1) + "," + 60 * len + ")");
		menu(a, R.id.b_month);
		assertEquals(len, a.dayValues.length);
		assertEquals(60 * len, a.dayValues[0].intValue());
		assertTrue(text(a), text(a).contains("\u0645\u06cc\u0627\u0646\u06af\u06cc\u0646 \u0645\u0637\u0627\u0644\u0639\u0647: \u06f1 \u062f\u0642\u06cc\u0642\u0647"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.chart_layout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPanel2).getVisibility());

		// summary and words per step
		menu(a, R.id.b_reset);
		assertTrue(text(a), text(a).contains("\u062a\u0639\u062f\u0627\u062f \u0631\u0648\u0632 \u0647\u0627\u06cc \u0645\u0637\u0627\u0644\u0639\u0647: \u06f1 \u0631\u0648\u0632"));
		menu(a, R.id.b_report);
		assertTrue(text(a), text(a).contains("\u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0627\u0648\u0644 :\u06f2"));
		assertTrue(text(a), text(a).contains("\u062d\u0641\u0638 \u06a9\u0627\u0645\u0644 :\u06f1"));
		// verse report: verse 4 (words 90, 92, 93) is not learned while 93 is not
		exec("update tbloghat set step=4 where loid in (90,92)");
		menu(a, R.id.b_hide);
		assertEquals("\u06af\u0632\u0627\u0631\u0634 \u0622\u06cc\u0647 \u0647\u0627", a.titleView.getText().toString());
		assertTrue(text(a), text(a).contains("\u0647\u0646\u0648\u0632"));
		menu(a, R.id.b_day);
		assertEquals(View.GONE, a.findViewById(R.id.chart_layout).getVisibility());
	}

	// Job 2: report (started by its Intent): word counts, time report, word stats; opens repchart.
	@Test
	public void reportShowsCountsAndTimesAndOpensChart() {
		exec("insert into tbldate(date,time) values(" + today() + ",75)");
		exec("update config set value='100' where name='step1'");
		report a = Robolectric.buildActivity(report.class).setup().get();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btnWordCountReport).performClick();
		String s = a.reportView.getText().toString();
		assertTrue(s, s.contains("\u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0627\u0648\u0644 :2"));
		assertTrue(s, s.contains("\u0645\u062c\u0645\u0648\u0639 \u06a9\u0644\u0645\u0627\u062a :135"));
		d.findViewById(R.id.btnTimeReport).performClick();
		s = a.reportView.getText().toString();
		assertTrue(s, s.contains("\u0645\u06cc\u0632\u0627\u0646 \u062a\u0645\u0631\u06cc\u0646 \u0627\u0645\u0631\u0648\u0632 :1 \u062f\u0642\u06cc\u0642\u0647 \u0648 15 \u062b\u0627\u0646\u06cc\u0647"));
		d.findViewById(R.id.btnWordStats).performClick();
		assertTrue(a.reportView.getText().toString().contains("\u0645\u062d\u0627\u0633\u0628\u0647 \u0632\u0645\u0627\u0646 \u062a\u06a9\u0645\u06cc\u0644"));
		d.findViewById(R.id.btnOpenChart).performClick();
		assertEquals(repchart.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// Job 3: repchart's chart and the menu that toggles line and bar values.
	@Test
	public void repchartMenuTogglesValues() {
		repchart a = Robolectric.buildActivity(repchart.class).setup().get();
		List<n> sets = ((CombinedChart) a.findViewById(R.id.chart1)).Q().j();
		assertEquals(2, sets.size());
		assertTrue(shadowOf(a).clickMenuItem(R.id.toggleLineValues));
		assertFalse(sets.get(0).s());
		assertTrue(sets.get(1).s());
		shadowOf(a).clickMenuItem(R.id.toggleBarValues);
		assertFalse(sets.get(1).s());
	}
}
