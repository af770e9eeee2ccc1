/*
 * Shows the user's study-time reports in one activity: a single day, a week, a month, an all-time
 * summary, and counts of the verses and surahs whose words are all learned. Days are identified by
 * an integer day number, (year − 2013) × 365 + zero-based day of year, which todayNumber and
 * toDayNumber produce and formatDate turns back into a yyyy/MM/dd string through PersianDateParts.
 * Each report reads seconds per day from tbldate and tbldateLearning through QuranDbHelper, builds
 * an HTML string and puts it in resultView. The week and month reports also fill the shared
 * weekdayNames and dayValues arrays that feed the bar chart. onCreate shows the report-choice
 * dialog and today's day report, and the dialog and navigation buttons are wired to listener
 * objects that receive this activity.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Time;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The static report methods take an instance of this class and write into its views, so onCreate
 * must have set those views up before they run.
 */
public class report1 extends Activity {

	/**
	 * Looked up again on every week or month chart update, and stays null until the first one.
	 */
	private CombinedChart chart;
	/**
	 * Created in onCreate, and every report reads through it, so a report called before that point
	 * fails on null.
	 */
	QuranDbHelper database;
	TextView resultView;
	TextView dateView;
	TextView titleView;
	LinearLayout summaryPanel;
	/**
	 * Day number of the day report; onCreate sets it to today before the first showDay.
	 */
	Integer dayNumber = 0;

	/**
	 * Any day number inside the wanted week; showWeek replaces it with that week's Saturday before
	 * reading.
	 */
	Integer weekStart = 0;

	protected String[] monthNames = {
			"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
			"Okt", "Nov", "Dec" };

	// x-axis labels of the chart (week days or days of the month)
	String[] weekdayNames = null;

	/**
	 * Seconds studied per chart bar, one per entry of weekdayNames; showWeek and showMonth rebuild
	 * both arrays together, so their lengths match when they reach updateChart.
	 */
	Integer[] dayValues = null;

	/**
	 * Builds one bar per x index 0 to i − 1 with height y[index], so y needs at least i elements;
	 * for a week i is 7 and bar 0 is Saturday's total.
	 */
	private static BarData generateData(Integer i, Integer[] y) {

		BarData data = new BarData();

		ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

		for (int index = 0; index < i; index++) {
			entries.add(new BarEntry(y[index], index));
		}

		BarDataSet set = new BarDataSet(entries, "نمودار مطالعه شما");
		set.setColor(Color.rgb(60, 220, 78));
		set.setValueTextColor(Color.rgb(60, 220, 78));
		set.setValueTextSize(10f);
		data.addDataSet(set);
		set.setAxisDependency(AxisDependency.LEFT);
		return data;
	}

	/**
	 * For w and m it configures the chart and loads one bar per label in xDays from yData; the d
	 * call passes nulls, which works only because that branch reads neither array. Any other
	 * pageType sets the area visible and leaves the chart untouched.
	 */
	private void updateChart(String pageType, String[] xDays, Integer[] yData) {
		// the chart shows for the week and month reports only
		int chartVisibility = pageType.equals("d") ? View.GONE : View.VISIBLE;
		findViewById(R.id.chart_layout).setVisibility(chartVisibility);
		findViewById(R.id.chart_bottom).setVisibility(chartVisibility);
		if (pageType.equals("d")) {
			// the daily report has no chart
		} else if (pageType.equals("w")) {
			chart = (CombinedChart) findViewById(R.id.combinedchart);
			chart.setDescription("");
			chart.setBackgroundColor(Color.WHITE);
			chart.setDrawGridBackground(false);
			chart.setDrawBarShadow(false);
			// Bars are drawn first, under any other data type, though only bar data is ever set
			// here.
			chart.setDrawOrder(new DrawOrder[] {
					DrawOrder.BAR, DrawOrder.BUBBLE,
					DrawOrder.CANDLE, DrawOrder.LINE,
					DrawOrder.SCATTER });

			chart.getAxisRight().setDrawGridLines(false);
			chart.getAxisLeft().setDrawGridLines(false);
			chart.getXAxis().setPosition(XAxisPosition.BOTH_SIDED);

			// xDays become the x-axis labels, and their count sets how many values generateData
			// reads from yData.
			CombinedData combinedData = new CombinedData(xDays);
			BarData data = generateData(xDays.length, yData);
			combinedData.setData(data);

			chart.setData(combinedData);
			// Forces a redraw with the new data.
			chart.invalidate();
		} else if (pageType.equals("m")) {
			chart = (CombinedChart) findViewById(R.id.combinedchart);
			chart.setDescription("");
			chart.setBackgroundColor(Color.WHITE);
			chart.setDrawGridBackground(false);
			chart.setDrawBarShadow(false);
			chart.setDrawOrder(new DrawOrder[] {
					DrawOrder.BAR, DrawOrder.BUBBLE,
					DrawOrder.CANDLE, DrawOrder.LINE,
					DrawOrder.SCATTER });

			chart.getAxisRight().setDrawGridLines(false);
			chart.getAxisLeft().setDrawGridLines(false);
			chart.getXAxis().setPosition(XAxisPosition.BOTH_SIDED);

			CombinedData combinedData = new CombinedData(xDays);
			BarData data = generateData(xDays.length, yData);
			combinedData.setData(data);

			chart.setData(combinedData);
			chart.invalidate();
		}
	}

	/**
	 * Any day number within the month to show; showMonth moves it to the first day of that month
	 * before reading.
	 */
	Integer currentDay = 0;
	/**
	 * Index i holds the Persian glyph for digit i, used by toPersianNumber and toPersianString.
	 */
	Character[] persianDigits = { '۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹' };

	// converts a day number (as todayNumber counts them) to a persian date in the form yyyy/MM/dd
	private static String formatDate(Integer dayNo) {
		String yearstr = "2013-01-01";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Calendar calendar = Calendar.getInstance();

		try {
			calendar.setTime(formatter.parse(yearstr));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// dayNo counts 365 days a year from 2013 plus the zero-based yearDay, as todayNumber does.
		// For example, dayNo 31 gives 2013-02-01 and 1125 gives 2016-01-31.
		calendar.add(Calendar.YEAR, dayNo / 365);
		calendar.add(Calendar.DAY_OF_YEAR, dayNo % 365);

		SimpleDateFormat formatter2 = new SimpleDateFormat("MM-dd-yyyy");
		String ss = formatter2.format(calendar.getTime());

		Date date = new Date(calendar.getTime().getTime());

		Locale locale = new Locale("en_US");
		// Month and day are zero-padded to two digits, so callers can cut the string at fixed
		// offsets: substring(5, 7) for the month and substring(8) for the day.
		PersianDateParts dateParts = new PersianDateParts(date);
		return ("" + dateParts.year + "/" + String.format(locale, "%02d", dateParts.month) + "/" + String.format(locale, "%02d", dateParts.day)).trim();

	}

	/*
	 * Returns the day number (days since 2013-01-01) of the Saturday
	 * in the week of the given day number.
	 */
	private static Integer toDayNumber(Integer dayNo) {

		String yearstr = "2013-01-01";

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Calendar calendar = Calendar.getInstance();

		try {
			calendar.setTime(formatter.parse(yearstr));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Same mapping from day number to calendar date as formatDate, so both agree on which day
		// a number means.
		calendar.add(Calendar.YEAR, dayNo / 365);
		calendar.add(Calendar.DAY_OF_YEAR, dayNo % 365);

		// Steps back to the Saturday on or before the day (SATURDAY is 7, so it steps back 0).
		calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) % 7));

		// Time turns the Saturday back into year and zero-based yearDay, so the result uses
		// todayNumber's numbering; a Saturday one year earlier gives −365 plus its yearDay.
		Time today = new Time(Time.getCurrentTimezone());
		today.set(calendar.getTimeInMillis());
		
		return (today.year-2013)*365 +today.yearDay;

	}

	// counts the verses whose words all have been learned up to step 4
	static void showVerseReport(report1 report) {
		// Holds the loid of every tbloghat row at step 4 or higher, each narrowed to a char;
		// contains() below compares the ids narrowed the same way.
		List<Character> learnedWords = new ArrayList<Character>();
		SQLiteDatabase db = report.database.getReadableDatabase();
		Cursor cursor = null;
		String learned = "";
		try {
			cursor = db.query("tbloghat", new String[]{"loid"}, "step>=?", new String[]{"4"}, null, null, "loid");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// Each learned id is kept as one char, looked up in the list below.
					learnedWords.add((char) cursor.getInt(0));
				} while (cursor.moveToNext());
				learned = learnedWords.toString();
			}
		} catch (Exception e) {
			// A failed read shows the exception text and leaves the previous report on screen.
			Toast.makeText(report.getApplicationContext(), e.toString(), 5000).show();
			return;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		Integer verseCount = 0;
		try {
			// Each verse row carries its word ids as a comma-separated string in strloid.
			cursor = db.rawQuery("select qid,strloid from aayat  order by qid", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// The loop starts at index 1, so the first split element is not checked; a
					// verse counts only when every later id is in learnedWords, so a strloid with
					// no comma always counts.
					String[] wordIds = cursor.getString(1).split(",");
					boolean allLearned = true;
					for (int index = 1; index < wordIds.length; index++) {
						// A non-numeric id throws NumberFormatException, which the catch turns
						// into a toast and an early return with no report shown.
						if (!learnedWords.contains((char) Integer.valueOf(wordIds[index]).intValue())) {
							allLearned = false;
							break;
						}
					}
					if (allLearned) {
						verseCount++;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Toast.makeText(report.getApplicationContext(), e.toString(), 5000).show();
			return;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		report.titleView.setText("گزارش آیه ها");
		report.dateView.setText("");
		// With no verse counted, a fixed encouragement text is shown; otherwise the count and the
		// fixed total 6059 are rendered with Persian digits.
		String output = verseCount == 0
				? "<p style=\"color:red;text-align:center;\">تمرینات شما هنوز به میزان کافی نرسیده است لطفا بیشتر تلاش کنید</p><p>توجه داشته باشید کلمات مرحله چهارم ملاک محاسبه حفظ معنی آیه های قرآن می باشند</p>"
				: "<p style=\"color:red;text-align:center;\">با توجه به کلمه هایی که تا کنون معنی آنها را یاد گرفته اید اکنون بیش از "
						+ report.toPersianNumber(verseCount)
						+ " آیه از قرآن را می توانید ترجمه کنید. </p><p>مجموع آیات غیر تکراری قرآن :"
						+ report.toPersianNumber(6059)
						+ " می باشند</p>کلمات مرحله چهارم ملاک محاسبه حفظ معنی آیه های قرآن می باشند";
		report.resultView.setText(Html.fromHtml(output));
	}

	/**
	 * Peels the last digit with % 10 and prepends its glyph until one digit is left, e.g. 6059
	 * gives 9, 5, 0 and then 6, so ۶۰۵۹; 0 skips the loop and gives ۰. x must not be null or
	 * negative, since a negative digit would index below zero.
	 */
	final String toPersianNumber(Integer x) {
		String result = "";

		while ((x / 10) > 0) {
			int a = x % 10;
			x = x / 10;
			result = persianDigits[a] + result;
		}
		result = persianDigits[x] + result;
		return result;
	}

	/**
	 * Builds and shows the report-choice dialog, handing each button a listener that holds this
	 * activity and the dialog, then sizes the window as a tall rectangle.
	 */
	final void showDialog( ) {
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.start_dialog);
		dialog.setCancelable(true);

		Button insert = (Button) dialog.findViewById(R.id.button_insert);
		insert.setOnClickListener(new InsertDateRangeClickListener(this, dialog));

		Button overallReport = (Button) dialog.findViewById(R.id.b_reset);
		overallReport.setOnClickListener(new OverallReportClickListener(this, dialog));

		Button dayReport = (Button) dialog.findViewById(R.id.b_day);
		dayReport.setOnClickListener(new DailyReportClickListener(this, dialog));

		Button weeklyReport = (Button) dialog.findViewById(R.id.b_week);
		weeklyReport.setOnClickListener(new WeeklyReportListener(this, dialog));

		Button monthReport = (Button) dialog.findViewById(R.id.b_month);
		monthReport.setOnClickListener(new MonthlyReportListener(this, dialog));

		Button wordCount = (Button) dialog.findViewById(R.id.b_report);
		wordCount.setOnClickListener(new WordCountListener(this, dialog));

		Button versesReport = (Button) dialog.findViewById(R.id.b_hide);
		versesReport.setOnClickListener(new LearnedVersesReportListener(this, dialog));

		Button surahsReport = (Button) dialog.findViewById(R.id.b_resetReport);
		surahsReport.setOnClickListener(new LearnedSurahsReportListener(this, dialog));

		// The cast requires the decor view's first child to carry FrameLayout parameters; its
		// gravity is set to center so the content stays centered inside the fixed-size window.
		ViewGroup group = (ViewGroup) dialog.getWindow().getDecorView();
		View view = group.getChildAt(0);
		FrameLayout.LayoutParams params =
				(FrameLayout.LayoutParams) view.getLayoutParams();
		params.gravity = Gravity.CENTER;
		view.setLayoutParams(params);
		// Alpha 00 makes the window background fully transparent, so only the layout's own
		// background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
		int[] dialogDimes = new int[]{0, 0};
		Double mult = 0.90;
		WindowManager windowManager = this.getWindowManager();
		int screenWidth;
		int screenHeight;

		// getSize is used on newer platforms, and older ones fall back to the width and height
		// getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Point size = new Point();
			windowManager.getDefaultDisplay().getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		} else {
			Display d = windowManager.getDefaultDisplay(); // deprecated
			screenWidth = d.getWidth();
			screenHeight = d.getHeight();
		}
		// Width is 90% of the shorter screen side and height 1.5 times the width, e.g. a 720×1280
		// screen gives 648×972.
		int sine = screenWidth < screenHeight ? screenWidth : Integer.valueOf(screenHeight);

		dialogDimes[0] = (int) (sine * mult);
		dialogDimes[1] = dialogDimes[0] * 3/2;
		// Width is capped at 1000 pixels and height recomputed from the cap, e.g. a 1440-pixel
		// short side gives 1296, capped to 1000×1500.
		int maxBoardDim = 1000;
		if(dialogDimes[0]>maxBoardDim){
			dialogDimes[0] = maxBoardDim;
			dialogDimes[1] = dialogDimes[0] * 3/2;
		}

		dialog.getWindow().setLayout(dialogDimes[0], dialogDimes[1]);
		dialog.show();

	}

	// lists the surahs whose verses all consist of words learned up to step 4
	static void showSurahReport(report1 report) {
		// Same learned-word set as showVerseReport: the loid of rows at step 4 or higher, narrowed
		// to char.
		List<Character> learnedWords = new ArrayList<Character>();
		SQLiteDatabase db = report.database.getReadableDatabase();
		Cursor cursor = null;
		String learned = "";
		try {
			cursor = db.query("tbloghat", new String[]{"loid"}, "step>=?", new String[]{"4"}, null, null, "loid");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					learnedWords.add((char) cursor.getInt(0));
				} while (cursor.moveToNext());
				learned = learnedWords.toString();
			}
		} catch (Exception e) {
			Toast.makeText(report.getApplicationContext(), e.toString(), 5000).show();
			return;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		ArrayList<Integer> learnedSurahs = new ArrayList<Integer>();
		Integer surahCount = 0;
		try {
			// Rows come ordered by qid, and the walk below relies on all verses of one sid being
			// contiguous in that order.
			cursor = db.rawQuery("select qid,sid,strloid from aayat  order by qid", null);
			if (cursor != null && cursor.moveToFirst()) {
				// failedSurah is the last surah found to contain an unknown word, and its
				// remaining rows are skipped; currentSurah is the surah still passing, or -1 when
				// none is tracked.
				int failedSurah = -1;
				int currentSurah = -1;
				do {
					if (failedSurah != cursor.getInt(1)) {
						// A new sid ends the tracked surah, which is counted if still passing,
						// e.g. surah 1 fully known and then surah 2's first row makes the count 1
						// and moves tracking to 2.
						if (currentSurah != cursor.getInt(1)) {
							if (currentSurah == -1) {
								currentSurah = cursor.getInt(1);
							} else {
								// the previous surah ended without an unknown word
								surahCount++;
								learnedSurahs.add(currentSurah);
								currentSurah = cursor.getInt(1);
							}
						}
						String[] wordIds = cursor.getString(2).split(",");
						// Same check as the verse report, skipping element 0; the first unknown id
						// marks the surah failed and drops tracking, so the next surah starts
						// fresh.
						for (int index = 1; index < wordIds.length; index++) {
							if (!learnedWords.contains((char) Integer.valueOf(wordIds[index]).intValue())) {
								failedSurah = currentSurah;
								currentSurah = -1;
								break;
							}
						}
					}
				} while (cursor.moveToNext());
				// the last surah is not followed by another one that would count it
				if (currentSurah == 114 && failedSurah != 114) {
					surahCount++;
					learnedSurahs.add(currentSurah);
				}
			}
		} catch (Exception e) {
			Toast.makeText(report.getApplicationContext(), e.toString(), 5000).show();
			return;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		String sidList = "";
		// Joins the learned sids, each followed by a comma, e.g. [1, 5] gives "1,5,".
		for (int index = 0; index < learnedSurahs.size(); index++) {
			sidList += learnedSurahs.get(index) + ",";
		}
		// -1 completes the list after the trailing comma
		if (!sidList.equals("")) {
			sidList += "-1";
		}

		String surahNames = "";
		try {
			// sidList holds only integers built above; with no learned surah it is empty and the
			// clause reads in().
			cursor = db.rawQuery("select sid,name from soreh where sid in(" + sidList + ")", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// Each line shows the sid in Persian digits and the surah name, in whatever
					// order the query returns, since it has no order by.
					surahNames += "<p>" + report.toPersianNumber(Integer.valueOf(cursor.getString(0))) + ":"
							+ cursor.getString(1) + "</p>";
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Toast.makeText(report.getApplicationContext(), e.toString(), 5000).show();
			return;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		report.titleView.setText("گزارش سوره ها");
		report.dateView.setText("");
		// The count appears twice in the text, next to the fixed total of 114.
		String output = surahCount == 0
				? "<p style=\"color:red;text-align:center;\">تمرینات شما هنوز به میزان کافی نرسیده است لطفا بیشتر تلاش کنید</p><p>توجه داشته باشید کلمات مرحله چهارم ملاک محاسبه حفظ معنی آیه های قرآن می باشند</p>"
				: "<p style=\"color:red;text-align:center;\">با توجه به کلمه هایی که تاکنون معنی آنها را یادگرفته اید اکنون می توانید بیش از "
						+ report.toPersianNumber(surahCount)
						+ " سوره را ترجمه کنید</p><p>تعداد سوره ها:"
						+ report.toPersianNumber(surahCount)
						+ "</p><p>مجموع سوره ها :"
						+ report.toPersianNumber(114)
						+ "</p><p>لیست سوره های فراگرفته شده :</br>"
						+ surahNames
						+ "</p>کلمات مرحله چهارم ملاک محاسبه حفظ مفهوم آیات می باشند";
		report.resultView.setText(Html.fromHtml(output));
	}

	// day number of today, counted from 2013 with 365 days per year
	static Integer todayNumber() {

		// Uses the device's current time zone, so the number changes at local midnight.
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		return (today.year-2013)*365 +today.yearDay;
	
	}

	/**
	 * Splits seconds into hours, minutes and seconds, drops zero parts, joins the rest with a
	 * joining word, then converts digits with toPersianString; e.g. 3725 gives 1 hour, 2 minutes
	 * and 5 seconds.
	 */
	private String formatDuration(Integer duration) {
		// Zero or negative durations return a fixed word instead of an empty string.
		if (duration <= 0)
			return " صفر ";

		String outString = "";

		try {
			Integer hour = 0;
			Integer minute = 0;
			Integer second = 0;

			hour = duration / (60 * 60);
			// minute first holds the seconds left after whole hours (3725 gives 125), which the
			// next lines split into 5 seconds and 2 minutes.
			minute = duration - (hour * 60 * 60);

			second = minute % 60;
			minute = minute / 60;
			if (hour > 0)
				outString = "" + hour + "ساعت ";

			if (minute > 0) {
				if (hour > 0)
					outString += "و ";

				outString += minute + " دقیقه ";
			}

			if (second > 0) {
				if (hour > 0 | minute > 0)
					outString += "و ";

				outString += second + " ثانیه ";
			}

		} catch (Exception e) {
			// On failure the text built so far is still converted and returned.
			Toast.makeText(getApplicationContext(), "محاسبه زمان ها با مشکل مواجه شد", 3000).show();
		}
		return toPersianString(outString);
	}

	/**
	 * Replaces each character that Integer.parseInt reads as a single digit with the glyph at that
	 * index and copies all others, e.g. "1/05" gives "۱/۰۵".
	 */
	public final String toPersianString(String fStr) {
		String outString = "";
		for (int i = 0; i < fStr.length(); i++) {
			try {
				int intVal = Integer.parseInt(String.valueOf(fStr.charAt(i)));
				outString += persianDigits[intVal];
			} catch (NumberFormatException e) {
				outString += fStr.charAt(i);
			}
		}
		return outString;
	}

	/**
	 * Builds the all-time summary from both tables; each query, division and parse falls back to 0
	 * on its own, so one missing value does not hide the rest.
	 */
	public final void refreshSummary() {
		try {

			Integer FF = 0;
			Integer GG = 0;
			Integer HH = 0;
			Integer II = 0;
			Integer JJ = 0;
			Integer KK = 0;
			Integer LL = 0;
			Integer MM = 0;

			try {
				// FF is the total seconds in tbldate, shown as review time.
				FF = Integer.valueOf(database.queryString("select sum(time) from " + "tbldate ").toString());
			} catch (Exception e) {
				FF = 0;
			}

			try {
				// II is the row count of tbldate, used with JJ and HH to count study days.
				II = Integer.valueOf(database.queryString("select count(*) from " + "tbldate ").toString());
			} catch (Exception e) {
				II = 0;
			}

			KK = 0;
			try {
				KK = Integer.valueOf(FF / II);
			} catch (Exception e) {
				KK = 0;
			}

			try {

				GG = Integer.valueOf(database.queryString("select sum(time) from " + "tbldateLearning ").toString());
			} catch (Exception e) {
				GG = 0;
			}

			try {
				JJ = Integer.valueOf(database.queryString("select count(*) from " + "tbldateLearning ").toString());
			} catch (Exception e) {
				JJ = 0;
			}

			LL = 0;
			try {
				LL = Integer.valueOf(GG / JJ);
			} catch (Exception e) {
				LL = 0;
			}

			try {
				// HH counts tbldate rows whose date also appears in tbldateLearning, the days
				// present in both tables.
				HH = Integer.valueOf(database.queryString("select count(*) from " + "tbldate where date in (select date from " + "tbldateLearning)").toString());
			} catch (Exception e) {
				HH = 0;
			}

			try {
				// Distinct study days by inclusion–exclusion, if each table holds at most one row
				// per date: 5 review days and 3 learning days sharing 2 give 6; zero days divides
				// by zero and falls back to 0.
				MM = Integer.valueOf((GG + FF) / (II + JJ - HH));
			} catch (Exception e) {
				MM = 0;
			}

			String ss = formatDuration(FF + GG);
			String learnText = formatDuration(GG);
			String sdf = formatDuration(FF);

			String output = "</br>" + "<p>" + "کل زمان مطالعه: " +
					ss								+ "</p>" +

					"<p>" + "میزان "
					+ " آموزش: " +
					learnText								+ "</p>" +

					"<p>" + "میزان "
					+ " مرور: " + sdf								+ "</p>" +

					"<p>" + "تعداد روز های مطالعه: "
					+ toPersianNumber(II + JJ - HH) + " روز" + "</p>"

					+ "<p>" + "میانگین " + " مطالعه روزانه: " +
					formatDuration(MM)								+ "</p>";

			// Only resultView changes; the title, date line and chart keep whatever the previous
			// report left.
			resultView.setText(Html.fromHtml(output));

		} catch (Exception e) {

			Toast.makeText(this, e.toString(), 2500).show();

		}

	}

	/**
	 * Shows one day's learning and review seconds for day number dayNo and hides the chart.
	 */
	public final void showDay(Integer dayNo) {
		try {
			String ss = formatDate(dayNo);
			Integer GG2 = 0;
			Integer GG = 0;
			try {
				// A day without a row, or any failure of the query or parse, gives 0 for that
				// table.
				GG2 = Integer.valueOf(database.queryString("select time from tbldate where date=" + dayNo).toString());
			} catch (Exception e) {
				GG2 = 0;
			}
			try {
				GG = Integer.valueOf(database.queryString("select time from tbldateLearning where date=" + dayNo).toString());
			} catch (Exception e) {
				GG = 0;
			}

			// The date line uses formatDate's string with its digits made Persian.
			dateView.setText(" میزان مطالعه شما در تاریخ " + toPersianString(ss));

			String output = "</br>"
					+ "<p " +
					"style=\"color:red;text-align:center;\">" +

					"</p>" +

					"<p>" + "میزان مطالعه: " + formatDuration(GG + GG2) + "</p>" +

					"<p>" + "آموزش کلمات جدید: " +
					formatDuration(GG)								+ "</p>" +

					"<p>" + "مرور کلمات قبلی: " + formatDuration(GG2) + "</p>";

			resultView.setText(Html.fromHtml(output));
			// Passing d hides the chart, so the null labels and data are never read.
			updateChart("d", null, null);

		} catch (Exception e) {
			Toast.makeText(this, e.toString(), 2500).show();
		}

	}

	public final void showToast(String txt) {
		Toast.makeText(getApplicationContext(), txt, 3000).show();
	}

	public final void showWeek() {
		try {

			// Moves weekStart to the Saturday of its week and keeps it there for the queries and
			// dates below.
			weekStart = toDayNumber(weekStart);

			// Labels run Saturday to Friday, matching toDayNumber's Saturday start, so label i is
			// day weekStart + i.
			weekdayNames = new String[7];

			weekdayNames[0] = "شنبه";
			weekdayNames[1] = "یک شنبه";
			weekdayNames[2] = "دوشنبه";
			weekdayNames[3] = "سه شنبه";
			weekdayNames[4] = "چهارشنبه";
			weekdayNames[5] = "پنج شنبه";
			weekdayNames[6] = "جمعه";

			// Zeroed so days without rows give empty bars instead of nulls that generateData could
			// not unbox.
			dayValues = new Integer[7];
			dayValues[0] = 0;
			dayValues[1] = 0;
			dayValues[2] = 0;
			dayValues[3] = 0;
			dayValues[4] = 0;
			dayValues[5] = 0;
			dayValues[6] = 0;

			String startDate = formatDate(weekStart);
			String endDate = formatDate(weekStart + 6);
			Cursor cursor = null;

			Integer sum = 0;

			SQLiteDatabase db = database.getReadableDatabase();

			try {
				// The half-open range weekStart to weekStart + 7 keeps date − weekStart between 0
				// and 6, a valid index.
				cursor = db.query( "tbldate", new String[]{"time", "date"}, " date>=? and date<?", new String[]{"" + weekStart, "" + (weekStart + 7)}, null, null, null);
				if (cursor != null)
					if (cursor.moveToFirst())
						do {
							sum += cursor.getInt(0);
							// Review seconds are assigned here and learning seconds added by the
							// second query, so this query must run first or learning values would
							// be overwritten.
							dayValues[cursor.getInt(1) - weekStart] = cursor.getInt(0);
						} while (cursor.moveToNext());
			} catch (Exception e) {
				// A failed query only shows a toast; the report still renders with what was
				// summed.
				showToast("555" + e.toString());
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
			}

			Integer sum2 = 0;

			try {
				cursor = db.query( "tbldateLearning", new String[]{"time", "date"}, " date>=? and date<?", new String[]{"" + weekStart, "" + (weekStart + 7)}, null, null, null);
				if (cursor != null)
					if (cursor.moveToFirst())
						do {
							sum2 += cursor.getInt(0);
							dayValues[cursor.getInt(1) - weekStart] += (cursor.getInt(0));
						} while (cursor.moveToNext());
			} catch (Exception e) {
				showToast("666" + e.toString());

			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

			dateView.setText(" میزان مطالعه شما  از تاریخ " + toPersianString(startDate) + " الی " + toPersianString(endDate));

			String ssx = formatDuration(sum + sum2);
			String sdf = formatDuration(sum2);
			String reviewText = formatDuration(sum);

			// The daily average always divides by 7, counting days without study, and integer
			// division drops the remainder, e.g. 3600 seconds in the week gives 514.
			String output = "</br>"

					+ "<p " +

					"style=\"color:red;text-align:center;\">" +

					"</p>" +

					"<p>" + "میزان مطالعه: "

					+ ssx

					+ "</p>" +

					"<p>" + "آموزش کلمات جدید: " +
					sdf								+ "</p>" +

					"<p>" + "مرور کلمات قبلی: " +
					reviewText								+ "</p>"

					+ "<p>" + "میانگین مطالعه روزانه :"
					+ formatDuration((sum2 + sum) / 7) +
					"</p>";

			resultView.setText(Html.fromHtml(output));
			updateChart("w", weekdayNames, dayValues);
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), 2500).show();
		}
	}

	public final void showMonth() {
		try {

			Integer x = currentDay;

			// formatDate gives yyyy/MM/dd, so substring(8) is the day of month; stepping back
			// monthDay − 1 reaches day 1, e.g. a date ending /17 moves currentDay back 16.
			Integer monthDay = Integer.valueOf(formatDate(x).substring(8));
			currentDay = x - monthDay + 1;
			String startDate = formatDate(currentDay);
			// The month from characters 5 and 6 picks the length: month 12 gets 29 days, months 1
			// to 6 get 31 and the rest 30.
			Integer monthnumber = Integer.valueOf(startDate.substring(5, 7));


			if (monthnumber == 12) {
				weekdayNames = new String[29];
				dayValues = new Integer[29];
			} else if (monthnumber < 7) {
				weekdayNames = new String[31];
				dayValues = new Integer[31];
			} else {
				weekdayNames = new String[30];
				dayValues = new Integer[30];
			}


			// daypart keeps the yyyy/MM/ prefix, and labels append the unpadded day, /1 up to /31.
			String daypart = startDate.substring(0, 8);

			for (int xx = 0; xx < weekdayNames.length; xx++) {
				weekdayNames[xx] = daypart + (xx + 1);
				dayValues[xx] = 0;
			}

			Integer sum = 0;

			SQLiteDatabase db = database.getReadableDatabase();

			Cursor cursor = null;
			try {
				// The range from currentDay to currentDay plus the month length keeps every index
				// inside dayValues; as in showWeek, review is assigned before learning is added.
				cursor = db.query( "tbldate", new String[]{"time", "date"}, " date>=? and date<?", new String[]{"" + currentDay, "" + (currentDay + dayValues.length)}, null, null, null);
				if (cursor != null)
					if (cursor.moveToFirst())
						do {
							sum += cursor.getInt(0);
							dayValues[cursor.getInt(1) - currentDay] = cursor.getInt(0);

						} while (cursor.moveToNext());
			} catch (Exception e) {
				showToast(e.toString());
				// Unlike showWeek, a failed read returns without updating the views, though
				// currentDay has already moved to the first of the month.
				return;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

			Integer sum2 = 0;

			try {
				cursor = db.query( "tbldateLearning", new String[]{"time", "date"}, " date>=? and date<?", new String[]{"" + currentDay, "" + (currentDay + dayValues.length)}, null, null, null);
				if (cursor != null)
					if (cursor.moveToFirst())
						do {
							sum2 += cursor.getInt(0);
							dayValues[cursor.getInt(1) - currentDay] += (cursor.getInt(0));

						} while (cursor.moveToNext());
			} catch (Exception e) {
				showToast(e.toString());
				return;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

			String monthName = "";
			// Maps the month number to its Persian month name; any other value leaves the name
			// empty.
			switch (monthnumber) {
				case 1:
					monthName = "فروردین";
					break;
				case 2:
					monthName = "اردیبهشت";
					break;
				case 3:
					monthName = "خرداد";
					break;
				case 4:
					monthName = "تیر";
					break;
				case 5:
					monthName = "مرداد";
					break;
				case 6:
					monthName = "شهریور";
					break;
				case 7:
					monthName = "مهر";
					break;
				case 8:
					monthName = "آبان";
					break;
				case 9:
					monthName = "آذر";
					break;
				case 10:
					monthName = "دی";
					break;
				case 11:
					monthName = "بهمن";
					break;
				case 12:
					monthName = "اسفند";
					break;

				default:
					monthName = "";
					break;
			}

			// The date line shows only the month name and the year from the first four characters.
			dateView.setText(" میزان مطالعه شما در " + monthName + " " + toPersianString(startDate.substring(0, 4)));

			String ssx = formatDuration(sum + sum2);
			String sdf = formatDuration(sum2);
			String reviewText = formatDuration(sum);
			// The average divides the month total by its day count, 29 to 31, whether or not each
			// day had study.
			String output = "</br>"
					+ "<p " +

					"style=\"color:red;text-align:center;\">" +

					"</p>" +

					"<p>" + "میزان مطالعه: "

					+ ssx

					+ "</p>" +

					"<p>" + "آموزش کلمات جدید: " +
					sdf								+ "</p>" +

					"<p>" + "مرور کلمات قبلی: " +
					reviewText								+ "</p>"

					+ "<p>" + "میانگین مطالعه: "
					+ formatDuration((sum + sum2) / dayValues.length) +
					"</p>";

			resultView.setText(Html.fromHtml(output));
			updateChart("m", weekdayNames, dayValues);
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), 2500).show();
		}
	}

	/**
	 * Builds the screen, shows the report-choice dialog, then opens on today's day report.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_screen);


		// The dialog is shown before the database and views are set, but its click handlers cannot
		// run until onCreate returns on the main thread.
		showDialog();
		try {
			database = new QuranDbHelper(this);

			resultView = (TextView) findViewById(R.id.m_tv);
			dateView = (TextView) findViewById(R.id.dateShow);

			// If the font asset cannot be loaded, the catch below skips the rest of the setup,
			// including today's report.
			Typeface mTypeface2 = Typeface.createFromAsset(getAssets(), "B-Badr.ttf");
			dateView.setTypeface(mTypeface2);
			dateView.setTextSize(25);

			resultView.setTypeface(mTypeface2);
			resultView.setTextSize(21);

			summaryPanel = (LinearLayout) findViewById(R.id.summary);

			summaryPanel.setVisibility(View.GONE);

			titleView = (TextView) findViewById(R.id.title);

			Button btnNext = ((Button) findViewById(R.id.nxt));
			// Each navigation button gets its own listener, which receives this activity.
			btnNext.setOnClickListener(new NextDayClickListener(this));

			Button btnPrev = ((Button) findViewById(R.id.prv));

			btnPrev.setOnClickListener(new PreviousDayClickListener(this));

			Button btnForward = ((Button) findViewById(R.id.forward));

			btnForward.setOnClickListener(new ForwardStepClickListener(this));

			Button btnBackward = ((Button) findViewById(R.id.backward));

			btnBackward.setOnClickListener(new BackStepClickListener(this));

			Button btnFForward = ((Button) findViewById(R.id.f_forward));

			btnFForward.setOnClickListener(new ForwardJumpClickListener(this));

			Button btnBBackward = ((Button) findViewById(R.id.fb_backward));

			btnBBackward.setOnClickListener(new BackJumpClickListener(this));


			((LinearLayout) findViewById(R.id.ls)).setVisibility(View.VISIBLE);



			// Starts on today, so the first view shows current study time.
			dayNumber = todayNumber();
			showDay(dayNumber);

		} catch (Exception e) {
			showToast(e.toString());
		}



		// One listener serves the three top buttons; these lines sit outside the try, so a missing
		// view here throws out of onCreate.
		ReportOptionsClickListener mListener = new ReportOptionsClickListener(this);
		((Button) findViewById(R.id.list)).setOnClickListener(mListener);
		((Button) findViewById(R.id.refresh)).setOnClickListener(mListener);
		((Button) findViewById(R.id.settings)).setOnClickListener(mListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reports the activity start to the analytics tracker, swallowing any exception so tracking
	 * cannot stop the screen from opening.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {

			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);

		} catch (Exception e) {
		}
	}

	/**
	 * Matching stop call for the tracker started in onStart, also ignoring failures.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {
		}
	}
}
