/*
 * Shows learning reports in a text view fed from a SQLite database through QuranDbHelper. A
 * translucent menu dialog opens on every resume and on the menu key, and wires its buttons to
 * listener classes that receive this activity and the dialog. The static showVerseReport and
 * showSurahReport take the activity so they can reach its dbHelper and reportView fields, which
 * onCreate must set first. Both reports treat a word as learned when its tbloghat step is 4 or
 * more. getLearnTime sums the stored learning time, and formatTime and formatDuration render a
 * count of seconds as text.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class report extends Activity {
	/**
	 * Both fields are set in onCreate and are read by the static report methods through the
	 * activity passed to them.
	 */
	QuranDbHelper dbHelper;
	TextView reportView;
	/**
	 * Renders seconds as zero-padded HH:MM:SS by taking whole hours first, then whole minutes from
	 * what is left. For example, 3725 gives h=1 leaving 125, then m=2 leaving 5, so the result is
	 * "01:02:05". Hours of 100 or more just print more digits.
	 */
	public static String formatTime(Integer s){
		
		Integer h=(Integer) (s / 3600);
		String result="";
		if(h<10)
			result+="0"+h;
		else
			result+=h.toString();
		s -= (h * 3600);
		Integer m=(Integer) (s / 60);
		if(m<10)
			result+=":0"+m;
		else
			result+=":"+m.toString();
		s -= (m * 60);
		if(s<10)
			result+=":0"+s;
		else
			result+=":"+s.toString();
		return result;
	}

	final void showDialog() {
		// A new dialog is built on each call. Because it is cancelable, back or an outside tap
		// closes it.
		final Dialog dialog = new Dialog(this,R.style.Theme_TranslucentReportDialog);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.reportmenu);
		dialog.setCancelable(true);
		
		((Button) dialog.findViewById(R.id.btnWordStats)).setOnClickListener(new WordStatsClickListener(this,
				dialog));
		((Button) dialog.findViewById(R.id.btnTimeReport)).setOnClickListener(new TimeReportClickListener(this,
				dialog));
		((Button) dialog.findViewById(R.id.btnWordCountReport)).setOnClickListener(new WordCountReportClickListener(this,
				dialog));
		((Button) dialog.findViewById(R.id.btnRefreshReport)).setOnClickListener(new VersesReportClickListener(this,
				dialog));
		((Button) dialog.findViewById(R.id.btnResetReport)).setOnClickListener(new SurahsReportClickListener(this,
				dialog));
		((Button) dialog.findViewById(R.id.btnOpenChart)).setOnClickListener(new OpenChartClickListener(this,
				dialog));

		dialog.show();
	}

	/**
	 * Counts the verses in which every word is learned. Any query error shows the exception in a
	 * toast and returns before the text view is changed.
	 */
	static void showVerseReport(report activity) {
		List<Character> learnedWords = new ArrayList<Character>();
		SQLiteDatabase db = activity.dbHelper.getReadableDatabase();
		Cursor words = null;
		// ids of words from step 4 on, packed as chars so a verse's word ids can be looked up with contains
		String learned;
		try {
			words = db.query("tbloghat", new String[] { "loid" }, "step>=?", new String[] { "4" }, null, null,
					"loid");
			if (words != null && words.moveToFirst()) {
				do {
					// Each id is cast to char, and the verse check below casts word ids the same
					// way, so contains compares matching Character values.
					learnedWords.add(Character.valueOf((char) words.getInt(0)));
				} while (words.moveToNext());
				learned = learnedWords.toString();
			} else
				learned = "";
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), e.toString(), 5000).show();
			return;
		} finally {
			if (words != null && !words.isClosed())
				words.close();
		}

		Integer count = 0;
		Cursor verses = null;
		try {
			verses = db.rawQuery("select qid,strloid from aayat  order by qid", null);
			if (verses != null && verses.moveToFirst()) {
				do {
					// If a verse's list has nothing after its first item, the check loop never
					// runs and the verse still counts as learned.
					String[] wordIds = verses.getString(1).split(",");
					boolean allLearned = true;
					// word ids start at the second item
					for (int i = 1; i < wordIds.length; i++) {
						// A non-numeric id throws NumberFormatException, which the catch below
						// turns into a toast and an early return.
						if (!learnedWords.contains((char) Integer.valueOf(wordIds[i]).intValue())) {
							allLearned = false;
							break;
						}
					}
					if (allLearned)
						count++;
				} while (verses.moveToNext());
			}
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), e.toString(), 5000).show();
			return;
		} finally {
			if (verses != null && !verses.isClosed())
				verses.close();
		}
		String html = "<p style=\"color:red;text-align:center;\">\u06af\u0632\u0627\u0631\u0634 \u0622\u06cc\u0627\u062a</p><p>\u062a\u0639\u062f\u0627\u062f \u0622\u06cc\u0627\u062a:"
				+ count
				+ "</p><p>\u0645\u062c\u0645\u0648\u0639 \u0622\u06cc\u0627\u062a \u063a\u06cc\u0631 \u062a\u06a9\u0631\u0627\u0631\u06cc :6059</p>\u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0686\u0647\u0627\u0631\u0645 \u0645\u0644\u0627\u06a9 \u0645\u062d\u0627\u0633\u0628\u0647 \u062d\u0641\u0638 \u0645\u0641\u0647\u0648\u0645 \u0622\u06cc\u0627\u062a \u0645\u06cc \u0628\u0627\u0634\u0646\u062f";
		// The count is spliced into fixed HTML, which Html.fromHtml converts into styled text for
		// the view.
		activity.reportView.setText(Html.fromHtml(html));
	}

	/**
	 * Counts the surahs whose verses are all learned. The walk treats a change of sid between
	 * consecutive rows as the end of a surah, so it depends on qid order keeping each surah's rows
	 * together.
	 */
	static void showSurahReport(report activity) {
		List<Character> learnedWords = new ArrayList<Character>();
		SQLiteDatabase db = activity.dbHelper.getReadableDatabase();
		Cursor words = null;
		// ids of words from step 4 on, packed as chars so a verse's word ids can be looked up with contains
		String learned;
		try {
			words = db.query("tbloghat", new String[] { "loid" }, "step>=?", new String[] { "4" }, null, null,
					"loid");
			if (words != null && words.moveToFirst()) {
				do {
					learnedWords.add(Character.valueOf((char) words.getInt(0)));
				} while (words.moveToNext());
				learned = learnedWords.toString();
			} else
				learned = "";
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), e.toString(), 5000).show();
			return;
		} finally {
			if (words != null && !words.isClosed())
				words.close();
		}

		List<Integer> learnedSurahs = new ArrayList<Integer>();
		Integer count = 0;
		Cursor verses = null;
		try {
			verses = db.rawQuery("select qid,sid,strloid from aayat  order by qid", null);
			if (verses != null && verses.moveToFirst()) {
				// surah with an unlearned verse; its remaining verses are skipped
				int failedSurah = -1;
				// surah whose verses are all learned so far, -1 if none
				int currentSurah = -1;
				// For example, if all rows of surah 1 pass, currentSurah stays 1, and the first
				// row of surah 2 sees 1 != 2 and counts surah 1. If a row of surah 2 then fails,
				// failedSurah becomes 2 and currentSurah becomes -1. The rest of surah 2 is
				// skipped, and the first row of surah 3 counts nothing before setting currentSurah
				// to 3.
				do {
					int surahId = verses.getInt(1);
					if (failedSurah != surahId) {
						if (currentSurah != surahId) {
							if (currentSurah != -1) {
								count++;
								learnedSurahs.add(currentSurah);
							}
							currentSurah = surahId;
						}
						String[] wordIds = verses.getString(2).split(",");
						for (int i = 1; i < wordIds.length; i++) {
							if (!learnedWords.contains((char) Integer.valueOf(wordIds[i]).intValue())) {
								failedSurah = currentSurah;
								currentSurah = -1;
								break;
							}
						}
					}
				} while (verses.moveToNext());
				// the last surah is only counted here
				if (currentSurah == 114 && failedSurah != 114) {
					count++;
					learnedSurahs.add(currentSurah);
				}
			}
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), e.toString(), 5000).show();
			return;
		} finally {
			if (verses != null && !verses.isClosed())
				verses.close();
		}

		// Builds the id list for the IN clause. The trailing -1 takes the last comma, so ids 1 and
		// 5 give "1,5,-1". When no surah was counted, the list stays empty.
		String surahIds = "";
		for (int i = 0; i < learnedSurahs.size(); i++)
			surahIds += learnedSurahs.get(i) + ",";
		if (surahIds.length() > 0)
			surahIds += "-1";

		String names = "";
		Cursor surahs = null;
		try {
			surahs = db.rawQuery("select sid,name from soreh where sid in(" + surahIds + ")", null);
			if (surahs != null && surahs.moveToFirst()) {
				do {
					// Each matched row becomes a "sid:name" paragraph that is appended to the
					// report body.
					names += "<p>" + surahs.getString(0) + ":" + surahs.getString(1) + "</p>";
				} while (surahs.moveToNext());
			}
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), e.toString(), 5000).show();
			return;
		} finally {
			if (surahs != null && !surahs.isClosed())
				surahs.close();
		}
		String html = "<p style=\"color:red;text-align:center;\">\u06af\u0632\u0627\u0631\u0634 \u0633\u0648\u0631\u0647 \u0647\u0627</p><p>\u062a\u0639\u062f\u0627\u062f \u0633\u0648\u0631\u0647 \u0647\u0627:"
				+ count
				+ "</p><p>\u0645\u062c\u0645\u0648\u0639 \u0633\u0648\u0631\u0647 \u0647\u0627 :114</p><p>\u0644\u06cc\u0633\u062a \u0633\u0648\u0631\u0647 \u0647\u0627\u06cc \u0641\u0631\u0627\u06af\u0631\u0641\u062a\u0647 \u0634\u062f\u0647 :</br>"
				+ names
				+ "</p>\u06a9\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0686\u0647\u0627\u0631\u0645 \u0645\u0644\u0627\u06a9 \u0645\u062d\u0627\u0633\u0628\u0647 \u062d\u0641\u0638 \u0645\u0641\u0647\u0648\u0645 \u0622\u06cc\u0627\u062a \u0645\u06cc \u0628\u0627\u0634\u0646\u062f";
		activity.reportView.setText(Html.fromHtml(html));
	}
	
	/**
	 * Adds the sum of the time column in tbldateLearning to the sixth comma-separated field of the
	 * learnconfig value in config. Either part falls back to 0 on any exception, such as a missing
	 * row or a non-numeric field.
	 */
	public final Integer getLearnTime(){
		Integer time= 0;
		try{
			time=Integer.valueOf(dbHelper.queryString("select sum(time) from tbldateLearning ").toString());

		}catch(Exception ex){
			time= 0;
		}
		Integer remainTime=0;
		try{
			final SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor c = db.query("config", new String[] { "value" }, "name=?", new String[] { "learnconfig"}, null, null,
					null);
			String str="";
			String[] splittedStr;
			if(c.moveToFirst())
			{
				str= c.getString(0);
				c.close();
				splittedStr= str.split(",");
				if(splittedStr.length>4){
					remainTime=Integer.valueOf(splittedStr[5]);
				}
				
			}
		}catch(Exception ex){
			remainTime=0;
		}
		time+=remainTime;
		return time;
	}
	/**
	 * Spells out seconds as hours, minutes and seconds, skipping parts that are zero and adding a
	 * connector only after an earlier nonzero part. For example, 3725 gives 1 hour, 2 minutes and
	 * 5 seconds, and 60 gives just 1 minute. Zero or negative input returns a fixed phrase
	 * instead.
	 */
	public final String formatDuration(Integer time){
		String Str="";
		if (time <=0)
		Str=" کمتر از یک ثانیه ";
		else{
		try{
		 Integer h=0,m=0,s=0;
		 h=(Integer) (time / 3600);
		 time -= (h * 3600);
		 m=(Integer) (time / 60);
		 time -= (m * 60);
		 s=time;
			
			if(h>0)
			 Str+=h+"ساعت ";
			if (m>0)
			{
				 if(h>0)Str+="و ";
				Str+=m+" دقیقه ";
			}if (s>0)
			{
				 if((h>0)|(m>0))Str+="و ";
				Str+=s+" ثانیه ";
			}
		}
			catch (Exception e) {
				Toast.makeText(getApplicationContext() , "محاسبه زمان ها با مشکل مواجه شد",3000).show();
			}
		}
		return Str;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportt);
		// Both fields must be set here before any dialog button runs a report.
		dbHelper = new QuranDbHelper(this);
		reportView = (TextView) findViewById(R.id.report);

		try {
			// If the font fails to load, a toast shows the error and the view keeps its default
			// typeface.
			Typeface myFont = Typeface.createFromAsset(getAssets(), "Yekan-FA.ttf");
			reportView.setTypeface(myFont);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "fontCatch:"+e.toString(), 5000).show();
		}
		Button btnTime = (Button) findViewById(R.id.btnReport);
		btnTime.setOnClickListener(new ReportClickListener(this));
	}
	 /**
	  * The menu key opens the report dialog and consumes the event. Other keys keep their default
	  * handling.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean toReturn = true;
	        switch(keyCode) {
	            case KeyEvent.KEYCODE_MENU:
	                showDialog();
	                break;
	            default:
	                toReturn = super.onKeyDown(keyCode,event);
	                break;
	        }

	        return toReturn;
	    }
	 /**
	  * Reopens the dialog each time the activity comes to the foreground, including right after it
	  * first starts.
	  */
	 @Override
	    protected void onResume()
	    {
	        super.onResume();
			showDialog();
	    }

	@Override

		  protected void onStart() {

		    super.onStart();

		    // Any tracker exception is swallowed, so analytics cannot interrupt the start of the
		    // activity.
		    try{

		    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);

		    }
		    catch (Exception e){}

		  }

		  @Override

		  protected void onStop() {

		    super.onStop();

		    // As in onStart, a tracker failure is ignored so that stopping goes ahead normally.
		    try{

		    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);

		    }
		    catch (Exception e){}

		  }
}
