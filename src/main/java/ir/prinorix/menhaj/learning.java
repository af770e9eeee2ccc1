/*
 * Runs a vocabulary-learning session over the SQLite word table tbloghat, in which each shown word
 * is taken from step 0 to step 1 and the ayahs that contain it are listed. onResume restores the
 * style string (row STYLE_KEY) and the session string (row learnconfig) from table config,
 * computes the current day and calls loadWordQueue. loadWordQueue groups step-0 words under one
 * root and hands them to showNextWord, which marks each word, draws it through showMeaning and
 * gathers its ayah ids. showNextAyah then walks those ayahs and moves on to the next word when
 * they run out. onPause writes the session string back and records the day's time in
 * tbldateLearning, while the style fields are applied by applyFonts and setNightMode.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.format.Time;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.slidemenu.AnimatedListView;

import java.util.ArrayList;
import java.util.Timer;

public class learning extends Activity
{


	static LayoutInflater layoutInflater = null;
	/**
	 * Built on the first showStylePopup call and reused after that; the back key dismisses it
	 * before doing anything else.
	 */
	PopupWindow stylePopupWindow;
	/**
	 * Created only when null in onResume, so repeated resumes do not stack more one-second
	 * LearningClockTimerTask schedules.
	 */
	private Timer refreshTimer;

	AnimatedListView slideMenu;
	QuranDbHelper databaseHelper;
	LinearLayout questionLayout, answerLayout;
	LinearLayout rootLayout;
	CheckBox keepScreenOnCheckBox, nightModeCheckBox;
	TextView headerLabel, reviewLabel, progressLabel, ayahCountLabel, wordLabel;
	ImageButton nextAyahButton, previousAyahButton, nextWordButton, previousWordButton, meaningButton, speakButton;
	/**
	 * Number of words for the day: on a new day it is the step-0 count, and on resume it is the
	 * remaining step-0 count plus learnedCount. progressLabel shows it as learnedCount/totalCount.
	 */
	public Integer totalCount = 0;
	public Integer timeSpent = 0;
	public Integer learnedCount = 0;
	/**
	 * Row count of the whole tbloghat table, set on a new day and stored as the second field of
	 * the learnconfig string.
	 */
	Integer totalRows = -1;
	/**
	 * Set wherever the import dialog is shown because no step-0 word is left; onResume clears it
	 * once totalCount is positive.
	 */
	boolean noWordsLeft = false;
	/**
	 * Position in wordIds of the word on screen. It is -1 before the first word because
	 * showNextWord increments it before reading.
	 */
	Integer wordIndex = -1;
	/**
	 * Both lists hold Integer ids: wordIds holds loid values of the current root group, and
	 * ayahIds holds qid values of ayahs that contain the current word.
	 */
	ArrayList wordIds = null, ayahIds = null;
	final Context context = this;
	/**
	 * These defaults are written as the stored style when config has no STYLE_KEY row. After that,
	 * onResume overwrites them from the stored string.
	 */
	double bodyLineSpacing = 1, translationLineSpacing = 0.9, titleLineSpacing = 0.9;
	String ayahFontFile = "B-Badr.ttf", translationFontFile = "B-Nazanin.ttf";
	String wordFontFile = "B-Nazanin.ttf";
	Integer ayahTextSize = 28,
	translationTextSize = 17;
	Integer wordTextSize = 17;
	String textColor = "white", secondaryColor = "silver", backgroundColor = "black";
	boolean nightMode = false,
	keepScreenOn = false,
	enabled = true;
	String translationTable = "taBahrampour";
	TextView wordTextView = null, rootTextView = null, translationTextView = null, extraLabel = null, stepTextView = null;
	TextView ayahTitleView = null, ayahBodyView = null, translationBodyView = null;
	/**
	 * Root id of the current group. loadWordQueue first sets it to -7; a value below -1 means the
	 * word has no root group, and showSimilarWords lists words only for a positive value.
	 */
	Integer rootId = -1;
	String rootText = "", rootTranslation = "";
	/**
	 * The loid shown last, or -1 for none. onPause stores it, and onResume puts that word back to
	 * step 0 so it is offered again.
	 */
	Integer currentWordId = -1;
	String wordText = "", wordTranslation = "";
	boolean hasMultipleWords = false;
	Integer ayahIndex = -1;
	WordLookup styleHelper = null;
	Typeface ayahTypeface = null, translationTypeface = null, wordTypeface = null;
	/**
	 * Day number from computeCurrentDay. onResume compares it with the stored day to decide
	 * whether the counters start over.
	 */
	Integer currentDay = 0;

	/**
	 * Running minute count set by computeCurrentDay; showNextWord adds a day of minutes to it to
	 * get a word's date.
	 */
	Integer currentMinute = 0;

	Time clock = new Time();
	String timeText = "";

	Integer remainingSeconds = 0, timeUnit = 0;

	/**
	 * True only when showStylePopup was called with the language "ar".
	 */
	boolean arabicMode = false;
	/**
	 * Records whether the question panel was visible when the style popup opened.
	 */
	boolean questionVisible = false;

	/**
	 * Posted to the UI thread by postClockTick.
	 */
	Runnable refreshRunnable = new ClockTickRunnable(this);
	String footerText = "\u0628\u0647\u0631\u0627\u0645 \u067e\u0648\u0631";

	/**
	 * Replaces each URLSpan with a URLSpanNoUnderline that has the same URL and the same range,
	 * and passes the night flag along. Each span is removed before the new one is set, so a range
	 * never carries both. getSpans returns an array, so changing the buffer inside the loop does
	 * not disturb it. The same buffer is returned, changed in place.
	 */
	private static Spannable replaceUrlSpans(Spannable buffer, boolean night) {
		URLSpan[] spans = buffer.getSpans(0, buffer.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = buffer.getSpanStart(span);
			int end = buffer.getSpanEnd(span);
			buffer.removeSpan(span);
			buffer.setSpan(new URLSpanNoUnderline(span.getURL(), night), start, end, 0);
		}
		return buffer;
	}

	/**
	 * Centres the dialog's content view inside the decor view. The cast requires that the decor
	 * view's first child has FrameLayout.LayoutParams.
	 */
	private static void centerDialogContent(Dialog dialog) {
		View content = ((ViewGroup)dialog.getWindow().getDecorView()).getChildAt(0);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)content.getLayoutParams();
		lp.gravity = Gravity.CENTER;
		content.setLayoutParams(lp);
	}

	/**
	 * Redraws the word panel from currentWordId through showMeaning; the wordId argument plays no
	 * part in the result.
	 */
	static void refreshMeaning(learning activity, Integer wordId) {
		activity.showMeaning();
	}

	/**
	 * Returns {width, height} for a dialog: the shorter screen side times scale, with the height
	 * kept at refHeight:refWidth and the width capped at maxWidth. With a 720x1280 screen, ref
	 * 800x900, max 1000 and scale 0.9, the width is 648 and the height 648*900/800 = 729. With a
	 * 1200x1920 screen the width would be 1080, so it is capped at 1000 and the height becomes
	 * 1000*900/800 = 1125. API 11 and above read the size through getSize, and older levels use
	 * getWidth/getHeight.
	 */
	private int[] computeDialogSize(int refWidth, int refHeight, int maxWidth, Double scale) {
		int dw = 0, dh = 0;
		WindowManager manager = getWindowManager();
		if (Build.VERSION.SDK_INT >= 11) {
			Point size = new Point();
			manager.getDefaultDisplay().getSize(size);
			dw = size.x;
			dh = size.y;
		} else {
			Display d = manager.getDefaultDisplay();
			dw = d.getWidth();
			dh = d.getHeight();
		}
		int dlgW = (int)((dw > dh ? Integer.valueOf(dh) : dw) * scale.doubleValue());
		// Integer division truncates, so the height can be up to one pixel short of the exact
		// ratio.
		int dlgH = dlgW * refHeight / refWidth;
		if (dlgW > maxWidth) {
			dlgH = maxWidth * refHeight / refWidth;
			dlgW = maxWidth;
		}
		return new int[] {
		dlgW, dlgH
		};
	}

	// lists the other words of the current root, split into not yet learned and already learned ones
	static void showSimilarWords(learning activity) {
		String learned = "";
		String notLearned = "";
		// With no positive root, both lists stay empty and the view is cleared to empty text.
		if (activity.rootId.intValue() > 0) {
			Cursor cursor = null;
			try {
				cursor = activity.databaseHelper.getReadableDatabase().rawQuery("select loid,loghat,tarjomeh,step from tbloghat where risheid=" + activity.rootId, null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						// The word being studied is left out, so only its siblings under the same
						// root are listed.
						if (cursor.getInt(0) != activity.currentWordId.intValue()) {
							String line = "<p>" + cursor.getString(1) + " : " + cursor.getString(2) + "</p>";
							// Any step above 0 counts as already learned; step 0 means not yet
							// taken into learning.
							if (cursor.getInt(3) > 0)
								learned = learned + line;
							else
								notLearned = notLearned + line;
						}
					} while (cursor.moveToNext());
				}
			} catch (Exception ex) {
				activity.showToast(ex.toString());
				return;
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
		}
		String html = "";
		// A heading paragraph is added only in front of a section that has entries, so an empty
		// section adds nothing.
		if (!notLearned.trim().equals(""))
			html = "<p color=\"green\">\u06a9\u0644\u0645\u0627\u062a \u0645\u0634\u0627\u0628\u0647 \u06a9\u0647 \u062a\u0627 \u06a9\u0646\u0648\u0646 \u06cc\u0627\u062f \u0646\u06af\u0631\u0641\u062a\u0647 \u0627\u06cc\u062f:</p>" + notLearned;
		if (!learned.trim().equals(""))
			html = html + "<p color=\"green\">\u06a9\u0644\u0645\u0627\u062a \u0645\u0634\u0627\u0628\u0647 \u06a9\u0647 \u0642\u0628\u0644\u0627 \u06cc\u0627\u062f \u06af\u0631\u0641\u062a\u0647 \u0627\u06cc\u062f:</p>" + learned;
		// Writes into ayahBodyView, the same view that showNextAyah fills with ayah text, so this
		// list replaces whatever ayah was shown.
		activity.ayahBodyView.setText(Html.fromHtml(html));
	}

	/**
	 * Looks up the navigation buttons and the five title labels, then attaches a new listener
	 * instance to each button. It runs in onCreate and again on every onResume, and each run
	 * replaces the earlier listeners. A failure anywhere stops the remaining bindings and is shown
	 * as a toast.
	 */
	private void bindViews() {
		try {
			speakButton = (ImageButton)findViewById(R.id.btnPronounce);
			nextAyahButton = (ImageButton)findViewById(R.id.btnTranslationCancel);
			nextWordButton = (ImageButton)findViewById(R.id.btnNextAyah);
			previousWordButton = (ImageButton)findViewById(R.id.btnPreviousAyah);
			previousAyahButton = (ImageButton)findViewById(R.id.btnShowPhrase);
			meaningButton = (ImageButton)findViewById(R.id.btnHidePhrase);
			headerLabel = (TextView)findViewById(R.id.tvTitleLearning1);
			reviewLabel = (TextView)findViewById(R.id.tvTitleLearning2);
			progressLabel = (TextView)findViewById(R.id.tvTitleLearning3);
			ayahCountLabel = (TextView)findViewById(R.id.tvTitleLearning4);
			wordLabel = (TextView)findViewById(R.id.tvTitleLearning5);
			nextAyahButton.setOnClickListener(new LearningNextAyahClickListener(this));
			previousAyahButton.setOnClickListener(new LearningPreviousAyahClickListener(this));
			nextWordButton.setOnClickListener(new LearningNextWordClickListener(this));
			previousWordButton.setOnClickListener(new LearningPreviousWordClickListener(this));
			meaningButton.setOnClickListener(new LearningMeaningClickListener(this));
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), 2500).show();
		}
	}

	/**
	 * Hands refreshRunnable to the UI thread, so that code running off that thread can still
	 * update views.
	 */
	static void postClockTick(learning activity) {
		activity.runOnUiThread(activity.refreshRunnable);
	}

	/**
	 * Closes and recreates databaseHelper, then reads loghat, tarjomeh, risheid and repeat for
	 * currentWordId. wordText and wordTranslation are set from this row, while rootText comes from
	 * loadWordQueue. The repeat column goes into stepTextView. The ayah body is cleared and the
	 * translation view hidden, so the panel shows only the word until showNextAyah runs.
	 */
	final void showMeaning() {
		String[] lines = null;
		if (databaseHelper != null)
			databaseHelper.close();
		databaseHelper = new QuranDbHelper(this);
		try {
			lines = databaseHelper.querySingleRow("select loghat,tarjomeh,risheid,repeat from tbloghat where loid=" + currentWordId);
		} catch (Exception ex) {
			Log.d("", "catch=" + ex.toString());
		}
		wordText = lines[0];
		wordTranslation = lines[1];
		wordTextView.setText("\u0644\u063a\u062a:  " + wordText);
		rootTextView.setText("\u0631\u064a\u0634\u0647:  " + rootText);
		translationTextView.setText("\u062a\u0631\u062c\u0645\u0647:  " + wordTranslation);
		stepTextView.setText("" + lines[3]);
		ayahBodyView.setText("");
		translationBodyView.setVisibility(View.GONE);
	}

	/**
	 * Modal yes/no dialog that cannot be cancelled. Agree goes to ValidateClickListener, disagree
	 * to MainReturnClickListener, and keys to MainReturnKeyListener. Its size has an 800:900 ratio
	 * at 90% of the shorter screen side, capped at 1000 px wide.
	 */
	final void showImportDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_yesno);
		dialog.setCancelable(false);
		((TextView)dialog.findViewById(R.id.tvDialogYesNoTitle)).setText("\u0644\u063a\u0627\u062a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0628\u0647 \u0644\u06cc\u0633\u062a \u0622\u0645\u0648\u0632\u0634 \u062a\u0645\u0627\u0645 \u0634\u062f\n\r\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0633\u06cc\u0633\u062a\u0645 \u0628\u0647 \u0635\u0648\u0631\u062a \u062e\u0648\u062f\u06a9\u0627\u0631 \u0644\u063a\u0627\u062a \u062c\u062f\u06cc\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u0645\u0631\u062d\u0644\u0647 \u0622\u0645\u0648\u0632\u0634 \u0628\u06a9\u0646\u062f\u061f");
		((Button)dialog.findViewById(R.id.btnDialogYesNoAgree)).setText("\u062a\u0627\u06cc\u06cc\u062f");
		((Button)dialog.findViewById(R.id.btnDialogYesNoAgree)).setOnClickListener(new ValidateClickListener(this, dialog));
		((Button)dialog.findViewById(R.id.btnDialogYesNoDisAgree)).setText("\u0628\u0627\u0632\u06af\u0634\u062a");
		((Button)dialog.findViewById(R.id.btnDialogYesNoDisAgree)).setOnClickListener(new MainReturnClickListener(this, dialog));
		dialog.setOnKeyListener(new MainReturnKeyListener(this));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int dlg_size[] = computeDialogSize(800, 900, 1000, Double.valueOf(0.9));
		dialog.getWindow().setLayout(dlg_size[0], dlg_size[1]);
		dialog.show();
	}

	/**
	 * Builds wordIds for the next root group. It takes the lowest-loid step-0 word and its
	 * risheid, adds the root word first if the root is still at step 0, then adds every step-0
	 * word under that root in loid order. For example, if the first step-0 word is loid 12 with
	 * risheid 5, root 5 is at step 0, and words 12 and 17 carry risheid 5, the queue is [5, 12,
	 * 17]. It ends by showing the first word, or the import dialog when nothing was found.
	 */
	final void loadWordQueue() {
		// A sentinel that stays in place if the first query throws before rootId is assigned.
		rootId = -7;
		SQLiteDatabase db;
		Cursor cr;
		try {
			Integer firstWordId = Integer.valueOf(-1);
			String[] result = databaseHelper.querySingleRow("select loid,risheid from tbloghat where step=0 order by loid");
			if (result == null) {
				noWordsLeft = true;
				showImportDialog();
				return;
			}
			firstWordId = Integer.valueOf(result[0]);
			rootId = Integer.valueOf(result[1]);
			// A risheid of -1 makes the word act as its own root, so the later queries use its
			// loid.
			if (rootId.intValue() == -1)
				rootId = firstWordId;
			// For a root id below -1 the queue holds only this word and no root text is shown.
			if (rootId.intValue() < -1) {
				rootText = "";
				rootTranslation = "";
				wordIds = new ArrayList();
				wordIds.add(firstWordId);
			} else {
				wordIds = new ArrayList();
				try {
					String rootRow[] = databaseHelper.querySingleRow("select loid,loghat,tarjomeh,step from tbloghat where loid="+rootId+" order by loid");
					// When no row has the root's id, the first word alone starts the queue, and
					// step-0 words under that root id are still appended below.
					if (rootRow == null) {
						wordIds.add(firstWordId);
					} else {
						rootText = rootRow[1];
						rootTranslation = rootRow[2];
						// The step column is compared as the text "0" because querySingleRow
						// returns strings.
						if (rootRow[3].equals("0"))
							wordIds.add(rootId);
					}
				} catch (Exception e) {
					rootText = "";
					rootTranslation = "";
					// If the root lookup throws, the root is dropped. The sibling query below then
					// searches for risheid -1.
					rootId = -1;
				}
				db = databaseHelper.getReadableDatabase();
				cr = null;
				try {
					cr = db.rawQuery((new StringBuilder()).append("select loid from tbloghat where step=0 and risheid=").append(rootId).append(" order by loid").toString(), null);
					if (cr != null && cr.moveToFirst())
						do
							wordIds.add(Integer.valueOf(cr.getInt(0)));
						while (cr.moveToNext());
				} catch (Exception ex) {
					ex.printStackTrace();
					// A failed sibling query empties the whole queue, which leads to the import
					// dialog below.
					wordIds = null;
				} finally {
					if (cr != null && !cr.isClosed())
						cr.close();
					db.close();
				}
			}
			if (wordIds == null) {
				noWordsLeft = true;
				showImportDialog();
			} else {
				if (wordIds.size() == 0) {
					noWordsLeft = true;
					showImportDialog();
				} else {
					// Set to -1 so that the increment in showNextWord lands on index 0.
					wordIndex = -1;
					showNextWord();
				}
			}
		} catch (Exception e) {
			// Failures raised outside the inner handlers end up only in this toast; the queue is
			// left as it was.
			Toast.makeText(this, (new StringBuilder()).append("dd:").append(e.toString()).toString(), 4000).show();
		}
		return;
	}

	/**
	 * Moves to the next queued word and resets the screen to the question panel. When the queue is
	 * null or used up it calls loadWordQueue, which calls back here with index -1. This ends
	 * because each shown word leaves step 0, and an empty group leads to the import dialog. For a
	 * valid index the word is marked learned, drawn, and its ayah ids are collected.
	 */
	final void showNextWord() {
		Typeface f = Typeface.createFromAsset(getAssets(), translationFontFile);
		questionLayout.setVisibility(View.VISIBLE);
		answerLayout.setVisibility(View.GONE);
		wordIndex = Integer.valueOf(wordIndex.intValue() + 1);
		// Reached only when wordIndex was below -1 before the increment. A toast is shown and the
		// index is put back to -1.
		if (wordIndex.intValue() < 0) {
			showToast("\u06a9\u0644\u0645\u0647 \u0627\u06cc \u0628\u0631\u0627\u06cc \u0628\u0627\u0632\u06af\u0634\u062a \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
			wordIndex = -1;
		} else if (wordIds == null) {
			loadWordQueue();
		} else if (wordIndex.intValue() >= wordIds.size()|| wordIds.size() == 0) {
			loadWordQueue();
		} else {
			currentWordId = (Integer) wordIds.get(wordIndex);
			// Both branches hide the meaning button.
			if (wordIds.size() > 1) {
				meaningButton.setVisibility(View.GONE);
				hasMultipleWords = false;
			} else {
				meaningButton.setVisibility(View.GONE);
			}
			try {
				ContentValues cv;
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				cv = new ContentValues();
				// Step 1 takes the word out of the step-0 pool that the queue queries read.
				cv.put("step", Integer.valueOf(1));
				// date is one day of minutes (1440) after the current minute count; for example,
				// 1109370 becomes 1110810.
				cv.put("date", Integer.valueOf(currentMinute.intValue() + 1440));
				db.update("tbloghat", cv, "loid=?", new String[] {
					String.valueOf(currentWordId)
				});
				// The count rises when a word is shown, not when its ayahs are read; onResume
				// takes one off again for the word on screen at pause.
				learnedCount = Integer.valueOf(learnedCount.intValue() + 1);
				progressLabel.setText((new StringBuilder()).append(learnedCount).append("/").append(totalCount).toString());
			} catch (Exception ex) {
				Toast.makeText(this, ex.toString(), 3000).show();
			}
			Integer wid = currentWordId;
			// Must run before the label below is built, because it loads wordText and
			// wordTranslation for the new word.
			showMeaning();
			progressLabel.setText((new StringBuilder(String.valueOf(learnedCount))).append("/").append(totalCount).toString());
			String s = "";
			s = (new StringBuilder(String.valueOf(s))).append(wordText).append(" : ").append(wordTranslation).toString();
			wordLabel.setText(s);
			wordLabel.setTypeface(f);
			wordLabel.setTextSize(20F);
			Cursor ayahCursor;
			ayahIds = null;
			ayahCursor = null;
			SQLiteDatabase db;
			try {
				db = databaseHelper.getReadableDatabase();
				// Matches ids wrapped in commas inside strloid, so word 12 matches ",12," but not
				// ",112,". This requires the stored list to carry a comma on each side of every
				// id.
				ayahCursor = db.rawQuery((new StringBuilder()).append("select qid from aayat where strloid like '%,").append(currentWordId).append(",%'").toString(), null);
				if (ayahCursor != null && ayahCursor.moveToFirst()) {
					ayahIds = new ArrayList();
					do
						ayahIds.add(Integer.valueOf(ayahCursor.getInt(0)));
					while (ayahCursor.moveToNext());
				}
			} catch (Exception ex) {
				ayahIds = null;
				Toast.makeText(getApplicationContext(), ex.toString(), 3000).show();
				// On failure, this return skips the ayahIndex reset and the count label update
				// below.
				return;
			} finally {
				if (ayahCursor != null && !ayahCursor.isClosed())
					ayahCursor.close();
			}
			// Set to -1 so the first showNextAyah shows index 0; the label reads 0/n until then.
			ayahIndex = Integer.valueOf(-1);
			if (ayahIds != null)
				ayahCountLabel.setText((new StringBuilder("0/")).append(String.valueOf(ayahIds.size())).toString());
			else
				ayahCountLabel.setText("0/0");
		}
	}

	/**
	 * Shows the next ayah of the current word on the answer panel, or moves to the next word once
	 * the list is used up or was never found. It reads the ayah's htmlstr and ayeh columns, the
	 * sura whose startId..EndId range holds the qid, and the translation row from
	 * translationTable. Any of these that is missing gives an empty title or translation, not a
	 * failure.
	 */
	final void showNextAyah() {
		String title = "", ayeh = "", translation = "", uthmaniAyeh = "";
		ayahIndex = Integer.valueOf(ayahIndex.intValue() + 1);
		if (ayahIds == null) {
			showNextWord();
			return;
		}
		// Here ayahIndex stays past the end; showNextWord resets it to -1 after the new word's
		// ayah list has been built.
		if (ayahIndex.intValue() >= ayahIds.size()) {
			showNextWord();
		} else {
			questionLayout.setVisibility(View.GONE);
			answerLayout.setVisibility(View.VISIBLE);
			meaningButton.setVisibility(View.GONE);
			Integer ayahId = (Integer) ayahIds.get(ayahIndex);
			String row[] = databaseHelper.queryFirstRow("htmlstr", new String[] {
				"htmlstr", "ayeh"
			}, "qid=?", new String[] {
				String.valueOf(ayahId)
			}, null, null, null);
			if (row != null) {
				uthmaniAyeh = row[0];
				ayeh = row[1];
				String sura[] = databaseHelper.queryFirstRow("soreh", new String[] {
					"name"
				}, "startId<=? and EndId>=?", new String[] {
					ayahId.toString(), ayahId.toString()
				}, null, null, null);
				String suraName = "";
				if (sura != null)
					suraName = sura[0];
				title = (new StringBuilder(" \u0633\u0648\u0631\u0647 ")).append(suraName).append(" \u0622\u06cc\u0647 ").append(ayeh).toString();
			} else {
				uthmaniAyeh = "";
				title = "";
			}
			String tr[] = databaseHelper.queryFirstRow(translationTable, new String[] {
				"tarjomeh"
			}, "qid=?", new String[] {
				String.valueOf(ayahId)
			}, null, null, null);
			if (tr != null)
				translation = tr[0];
			else
				translation = "";
			// The label is 1-based: index 0 of 5 ayahs reads "1/5".
			ayahCountLabel.setText((new StringBuilder(String.valueOf(String.valueOf(ayahIndex.intValue() + 1)))).append("/").append(String.valueOf(ayahIds.size())).toString());
			ayahTitleView.setText(Html.fromHtml(title));
			translationBodyView.setText(Html.fromHtml(translation));
			translationBodyView.setVisibility(View.VISIBLE);
			// the current word's marker in the ayah html is switched from ".b" to ".r"
			char specialChar = (char)(currentWordId.intValue() + 200);
			// The whole ayah is wrapped in one anchor with a fixed href, so the text becomes a
			// single link span. replaceUrlSpans drops its underline, and LinkClickMovement handles
			// the taps. For word id 12 the marker character is char 212, followed by ".b" in the
			// source and ".r" after the swap.
			String rawAyah = (new StringBuilder("<a href=\"http://t.b\">")).append(uthmaniAyeh.replace((new StringBuilder(String.valueOf(specialChar))).append(".b").toString(), (new StringBuilder(String.valueOf(specialChar))).append(".r").toString())).append("</a>").toString();
			Spannable feedback = replaceUrlSpans((Spannable) Html.fromHtml(rawAyah), nightMode);
			ayahBodyView.setText(feedback);
			ayahBodyView.setMovementMethod(LinkClickMovement.withContext(this));
		}
	}

	/**
	 * Turns the current date into a day number, (year minus the base year) * 365 plus the day of
	 * the year, counting 365 days for every year. It also sets currentMinute as a side effect. A
	 * clock set before the base year gives a negative number and shows a warning in a toast and in
	 * the ayah body. Any exception returns day 0 and leaves currentMinute unchanged.
	 */
	private Integer computeCurrentDay() {
		Integer day = Integer.valueOf(0);
		try {
			Time clock1 = new Time(Time.getCurrentTimezone());
			clock1.setToNow();
			day = Integer.valueOf((clock1.year - 2013) * 365 + clock1.yearDay);
			if (clock1.year < 2013) {
				Toast.makeText(this, "\u062a\u0627\u0631\u06cc\u062e \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u062a\u0646\u0638\u06cc\u0645 \u0646\u06cc\u0633\u062a \u0644\u0637\u0641\u0627 \u062a\u0627\u0631\u06cc\u062e \u0631\u0627 \u062f\u0631\u0633\u062a \u06a9\u0646\u06cc\u062f \u0633\u067e\u0633 \u0628\u0647 \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0628\u0631\u06af\u0631\u062f\u06cc\u062f ", 15000).show();
				ayahBodyView.setText(Html.fromHtml("\u062a\u0627\u0631\u06cc\u062e \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u062a\u0646\u0638\u06cc\u0645 \u0646\u06cc\u0633\u062a \u0644\u0637\u0641\u0627 \u062a\u0627\u0631\u06cc\u062e \u0631\u0627 \u062f\u0631\u0633\u062a \u06a9\u0646\u06cc\u062f \u0633\u067e\u0633 \u0628\u0647 \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0628\u0631\u06af\u0631\u062f\u06cc\u062f "));
			}
			// For example, day 770, hour 9, minute 30 gives 30 + (770 * 1440 + 9 * 60) = 1109370.
			currentMinute = Integer.valueOf(clock1.minute + (day.intValue() * 1440 + clock1.hour * 60));
		} catch (Exception ex) {
			day = (Integer) 0;
			Toast.makeText(this, ex.toString(), 3000).show();
		}
		return day;
	}

	/**
	 * Packs the style into 13 comma-separated fields ending in ",end". The order is: ayah font,
	 * translation font, ayah size, translation size, body spacing, translation spacing, night
	 * mode, keep-screen-on, text color, translation table, word font, word size, title spacing.
	 * onResume reads them back by these positions. The config row is only updated here, never
	 * inserted, so it must already exist; onResume creates it. Fonts are then reapplied and
	 * WordLookup is rebuilt so that it uses the new values.
	 */
	final void saveStyleSettings() {
		String tmp = (new StringBuilder(String.valueOf(ayahFontFile))).append(",").append(translationFontFile).append(",").append(ayahTextSize).append(",").append(translationTextSize).append(",").append(bodyLineSpacing).append(",").append(translationLineSpacing).append(",").append(String.valueOf(nightMode)).append(",").append(String.valueOf(keepScreenOn)).append(",").append(textColor).append(",").append(translationTable).append(",").append(wordFontFile).append(",").append(wordTextSize).append(",").append(titleLineSpacing).append(",end").toString();
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("value", tmp);
		db.update("config", cv, "name=?", new String[] { STYLE_KEY });
		Log.d("", "1=" + tmp);
		applyFonts();
		styleHelper = new WordLookup(this, ayahFontFile, translationFontFile, bodyLineSpacing, translationLineSpacing, translationTable, ayahTextSize, translationTextSize, nightMode);
	}

	private void applyFonts() {
		Typeface f = Typeface.createFromAsset(getAssets(), ayahFontFile);
		Typeface g = Typeface.createFromAsset(getAssets(), translationFontFile);
		Typeface z = Typeface.createFromAsset(getAssets(), wordFontFile);
		ayahBodyView.setTypeface(f);
		ayahBodyView.setTextSize(ayahTextSize.intValue());
		ayahBodyView.setLineSpacing((float)bodyLineSpacing, (float)bodyLineSpacing);
		translationBodyView.setTextSize(translationTextSize.intValue());
		translationBodyView.setLineSpacing((float)translationLineSpacing, (float)translationLineSpacing);
		translationBodyView.setTypeface(g);
		f = Typeface.createFromAsset(getAssets(), "B-Nazanin.ttf");
		ayahTitleView.setTypeface(f);
		ayahTitleView.setTextSize(translationTextSize.intValue());
		wordTextView.setTypeface(z);
		rootTextView.setTypeface(z);
		translationTextView.setTypeface(z);
		extraLabel.setTypeface(z);
		stepTextView.setTypeface(f);
		wordTextView.setTextSize(wordTextSize.intValue());
		rootTextView.setTextSize(wordTextSize.intValue());
		translationTextView.setTextSize(wordTextSize.intValue());
		extraLabel.setTextSize(wordTextSize.intValue());
		stepTextView.setTextSize(wordTextSize.intValue());
	}

	/**
	 * True gives an 80%-opaque black background with white text. False gives a transparent
	 * background with black text and leaves the nightMode field as it was.
	 */
	public final void setNightMode(Boolean nm) {
		if (nm.booleanValue() == true) {
			nightMode = true;
			rootLayout.setBackgroundColor(Color.parseColor("#CC000000"));
			ayahTitleView.setTextColor(Color.parseColor("#FFFFFF"));
			ayahBodyView.setTextColor(Color.parseColor("#FFFFFF"));
			translationBodyView.setTextColor(Color.parseColor("#FFFFFF"));
			wordTextView.setTextColor(Color.parseColor("#FFFFFF"));
			rootTextView.setTextColor(Color.parseColor("#FFFFFF"));
			translationTextView.setTextColor(Color.parseColor("#FFFFFF"));
			extraLabel.setTextColor(Color.parseColor("#FFFFFF"));
			stepTextView.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			rootLayout.setBackgroundColor(0);
			ayahTitleView.setTextColor(Color.parseColor("#000000"));
			ayahBodyView.setTextColor(Color.parseColor("#000000"));
			translationBodyView.setTextColor(Color.parseColor("#000000"));
			wordTextView.setTextColor(Color.parseColor("#000000"));
			rootTextView.setTextColor(Color.parseColor("#000000"));
			translationTextView.setTextColor(Color.parseColor("#000000"));
			extraLabel.setTextColor(Color.parseColor("#000000"));
			stepTextView.setTextColor(Color.parseColor("#000000"));
		}
	}

	public final void showToast(String msg) {
		Toast.makeText(this, msg, 3000).show();
	}

	/**
	 * Creates WordLookup the first time, using the current style fields, then shows the given
	 * words through it; s does not enter the call.
	 */
	public final void showStyledMessage(String s, String words) {
		if (styleHelper == null)
			styleHelper = new WordLookup(this, ayahFontFile, translationFontFile, bodyLineSpacing, translationLineSpacing, translationTable, ayahTextSize, translationTextSize, nightMode);
		styleHelper.showLoghat(words);
	}

	/**
	 * Clears the menu's animation and cache and installs AnimationListenerAdapter; it returns true
	 * in every case.
	 */
	public final boolean closeSlideMenu() {
		slideMenu.clearAnimation();
		slideMenu.setAnimationCacheEnabled(false);
		slideMenu.setLayoutAnimationListener(new AnimationListenerAdapter(this));
		return true;
	}

	/**
	 * Modal dialog with an activate button wired to RegisterDialogClickListener and a back button
	 * wired to MainLaunchClickListener. The second button is hidden and then made visible again
	 * before showing, so it ends up visible. Its size ratio is 1:2, so a 720 px shorter side gives
	 * 648 x 1296 px.
	 */
	public final void showActivationDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_yesno);
		dialog.setCancelable(false);
		((Button)dialog.findViewById(R.id.btnDialogYesNoDisAgree)).setVisibility(View.GONE);
		((TextView)dialog.findViewById(R.id.tvDialogYesNoTitle)).setText("\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u0628\u0631\u0627\u06cc \u0622\u0645\u0648\u0632\u0634 \u0644\u063a\u0627\u062a \u0628\u06cc\u0634\u062a\u0631 \u0644\u0637\u0641\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u062e\u0648\u062f \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f\n\u0634\u0645\u0627 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0627 \u062e\u0631\u06cc\u062f \u062e\u0648\u062f \u0628\u0647 \u067e\u06cc\u0634\u0631\u0641\u062a \u0627\u06cc\u0646 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0642\u0631\u0622\u0646\u06cc \u06a9\u0645\u06a9 \u06a9\u0631\u062f\u0647 \u0648 \u0627\u0632 \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0622\u0645\u0648\u0632\u0634\u06cc \u0622\u0646 \u0646\u06cc\u0632 \u0628\u0647\u0631\u0647 \u0645\u0646\u062f \u0634\u0648\u06cc\u062f");
		((Button)dialog.findViewById(R.id.btnDialogYesNoAgree)).setText("\u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc");
		((Button)dialog.findViewById(R.id.btnDialogYesNoAgree)).setOnClickListener(new RegisterDialogClickListener(this, dialog));
		((Button)dialog.findViewById(R.id.btnDialogYesNoDisAgree)).setText("\u0628\u0627\u0632\u06af\u0634\u062a");
		((Button)dialog.findViewById(R.id.btnDialogYesNoDisAgree)).setVisibility(View.VISIBLE);
		((Button)dialog.findViewById(R.id.btnDialogYesNoDisAgree)).setOnClickListener(new MainLaunchClickListener(this, dialog));
		dialog.setOnKeyListener(new ActivationDialogBackKeyListener(this));
		centerDialogContent(dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int dlg_size[] = computeDialogSize(1, 2, 1000, Double.valueOf(0.9));
		dialog.getWindow().setLayout(dlg_size[0], dlg_size[1]);
		dialog.show();
	}

	/**
	 * Opens the style popup along the bottom edge, anchored to questionLayout's window. It first
	 * records whether the question panel is visible and loads the three current typefaces into
	 * fields for the popup's listeners. The view and its button listeners are created only when
	 * the popup is null, so later calls reuse the same instance.
	 */
	public final void showStylePopup(String language) {
		questionVisible = false;
		if (questionLayout.getVisibility() == View.VISIBLE)
			questionVisible = true;
		ayahTypeface = Typeface.createFromAsset(getAssets(), ayahFontFile);
		translationTypeface = Typeface.createFromAsset(getAssets(), translationFontFile);
		wordTypeface = Typeface.createFromAsset(getAssets(), wordFontFile);
		try {
			// Any value other than "ar" clears arabicMode.
			arabicMode = language.equals("ar");
			if (stylePopupWindow == null) {
				LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View s = inflater.inflate(R.layout.arabic_style_buttons_very_short, null);
				stylePopupWindow = new PopupWindow(s, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				((TextView)s.findViewById(R.id.txtTitleFa)).setTypeface(translationTypeface);
				((TextView)s.findViewById(R.id.txtTitleAr)).setTypeface(translationTypeface);
				((ImageButton)s.findViewById(R.id.leaIncreaseLineSpace)).setOnClickListener(new LearningTextSizeIncreaseListener(this));
				((ImageButton)s.findViewById(R.id.leaDecreaseLineSpace)).setOnClickListener(new LearningTextSizeDecreaseListener(this));
				((ImageButton)s.findViewById(R.id.arabicStyleExit)).setOnClickListener(new LearningStylePopupCloseListener(this));
				((ImageButton)s.findViewById(R.id.leaIncreaseTextSize)).setOnClickListener(new LearningLineSpacingIncreaseListener(this));
				((ImageButton)s.findViewById(R.id.leaDecreaseTextSizeButton)).setOnClickListener(new LearningLineSpacingDecreaseListener(this));
			}
		} catch (Exception ex) {
			showToast((new StringBuilder("ddd::")).append(ex.toString()).toString());
		}
		try {
			// The popup sits 50 px above the bottom edge. An inflate
			// failure above leaves the popup null, and the toast here reports it.
			stylePopupWindow.showAtLocation(questionLayout, Gravity.BOTTOM, 0, 50);
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), 2000).show();
		}
	}

	/**
	 * Passes the link to ActivationHelper.showMessage, with this activity as context.
	 */
	public final void openLink(String link) {
		new ActivationHelper().showMessage(this, link);
	}

	/**
	 * Lists the Arabic fonts as two parallel lists, file names and captions, that must stay the
	 * same length and order. The row whose file equals ayahFontFile is preselected, or row 0 when
	 * none matches. LearningAyahFontPickListener receives the tap together with the dialog.
	 */
	public final void showArabicFontDialog() {
		LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dlg_view = factory.inflate(R.layout.dialog_listview, null);
		ArrayList list = new ArrayList();
		ArrayList captions = new ArrayList();
		list.add("noorehira.ttf");
		captions.add("\u0646\u0648\u0631");
		list.add("B-Badr.ttf");
		captions.add("\u0642\u0644\u0645 \u0628\u062f\u0631");
		list.add("Al-Qalam-New.ttf");
		captions.add("\u0627\u0644\u0642\u0644\u0645");
		list.add("ZAR-New.ttf");
		captions.add("\u0642\u0644\u0645 \u0632\u0631");
		list.add("UthmanTN1Ver10.otf");
		captions.add("\u0639\u062b\u0645\u0627\u0646 \u0637\u0647");
		list.add("UthmanicHafs.otf");
		captions.add("\u062d\u0641\u0635");
		list.add("Droid Arabic Kufi.ttf");
		captions.add("\u06a9\u0648\u0641\u06cc");
		list.add("Droid Arabic Kufi Bold.ttf");
		captions.add("\u06a9\u0648\u0641\u06cc \u062f\u0631\u0634\u062a");
		list.add("DroidNaskh-Regular.ttf");
		captions.add("\u0646\u0633\u062e");
		list.add("DroidNaskh-Bold.ttf");
		captions.add("\u0646\u0633\u062e \u062f\u0631\u0634\u062a");
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dlg_view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		((TextView)dialog.findViewById(R.id.tvDialogFontTitle)).setText("\u062a\u0639\u06cc\u06cc\u0646 \u0642\u0644\u0645 \u0639\u0631\u0628\u06cc");
		Integer si = Integer.valueOf(0);
		for (int i = 0; i < list.size(); i++)
			if (((String) list.get(i)).equals(ayahFontFile)) {
				si = Integer.valueOf(i);
				break;
			}
		ListView lst = (ListView)dialog.findViewById(R.id.lvDialogFont);
		lst.setAdapter(new TypefaceListAdapter(this, dialog.getContext(), captions, list, si));
		lst.setOnItemClickListener(new LearningAyahFontPickListener(this, dialog));
		centerDialogContent(dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * Same structure as the Arabic font dialog, with its own font list, matched against
	 * translationFontFile, and LearningTranslationFontPickListener. The view is given a minimum
	 * width of 400 px.
	 */
	public final void showPersianFontDialog() {
		ArrayList list = new ArrayList();
		ArrayList captions = new ArrayList();
		list.add("ZAR-New.ttf");
		captions.add("\u0642\u0644\u0645 \u0632\u0631");
		list.add("B-Nazanin.ttf");
		captions.add("\u0642\u0644\u0645 \u0646\u0627\u0632\u0646\u06cc\u0646");
		list.add("B-Mitra.ttf");
		captions.add("\u0642\u0644\u0645 \u0645\u06cc\u062a\u0631\u0627");
		list.add("noorehira.ttf");
		captions.add("\u0646\u0648\u0631");
		list.add("B-Badr.ttf");
		captions.add("\u0642\u0644\u0645 \u0628\u062f\u0631");
		list.add("Al-Qalam-New.ttf");
		captions.add("\u0627\u0644\u0642\u0644\u0645");
		list.add("UthmanTN1Ver10.otf");
		captions.add("\u0639\u062b\u0645\u0627\u0646 \u0637\u0647");
		list.add("Droid Arabic Kufi.ttf");
		captions.add("\u06a9\u0648\u0641\u06cc");
		list.add("Droid Arabic Kufi Bold.ttf");
		captions.add("\u06a9\u0648\u0641\u06cc \u062f\u0631\u0634\u062a");
		list.add("DroidNaskh-Regular.ttf");
		captions.add("\u0646\u0633\u062e");
		list.add("DroidNaskh-Bold.ttf");
		captions.add("\u0646\u0633\u062e \u062f\u0631\u0634\u062a");
		Rect rectgle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dlg_view = factory.inflate(R.layout.dialog_listview, null);
		dlg_view.setMinimumWidth(400);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dlg_view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		((TextView)dialog.findViewById(R.id.tvDialogFontTitle)).setText("\u062a\u0639\u06cc\u06cc\u0646 \u0642\u0644\u0645 \u0641\u0627\u0631\u0633\u06cc");
		Integer si = Integer.valueOf(0);
		for (int i = 0; i < list.size(); i++)
			if (((String) list.get(i)).equals(translationFontFile)) {
				si = Integer.valueOf(i);
				break;
			}
		ListView lst = (ListView)dialog.findViewById(R.id.lvDialogFont);
		lst.setAdapter(new TypefaceListAdapter(this, dialog.getContext(), captions, list, si));
		lst.setOnItemClickListener(new LearningTranslationFontPickListener(this, dialog));
		centerDialogContent(dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * Resets only the ayah and translation fonts, their sizes and spacings, the colors and night
	 * mode. The word font, word size, title spacing, keep-screen-on and translation table keep
	 * their values. saveStyleSettings then stores and applies the result.
	 */
	public final void resetStyleDefaults() {
		ayahFontFile = "Al-Qalam-New.ttf";
		translationFontFile = "ZAR-New.ttf";
		ayahTextSize = Integer.valueOf(25);
		translationTextSize = Integer.valueOf(23);
		bodyLineSpacing = 1.0D;
		translationLineSpacing = 1.0D;
		textColor = "white";
		backgroundColor = "black";
		nightMode = false;
		saveStyleSettings();
	}

	/**
	 * Builds a list of display names with a parallel list of table names read from table tarjomeh.
	 * A first entry has an empty table name, and a last entry has the table name "new". If the
	 * query fails, only those two entries remain. The adapter gets the names first, which is the
	 * reverse of the font dialogs. The preselected row is the one whose table name equals
	 * translationTable.
	 */
	public final void showTranslationChooser() {
		ArrayList list = new ArrayList();
		ArrayList captions = new ArrayList();
		list.add("\u0628\u062f\u0648\u0646 \u062a\u0631\u062c\u0645\u0647");
		captions.add("");
		Cursor c = null;
		// rawQuery can throw before c is assigned, which is why the finally block checks c for
		// null.
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		try {
			c = db.rawQuery("select name,tblName from tarjomeh", null);
			while (c.moveToNext()) {
				list.add(c.getString(0));
				captions.add(c.getString(1));
			}
		} catch (Exception ex) {
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
		list.add("\u062f\u0631\u06cc\u0627\u0641\u062a \u0645\u0648\u0627\u0631\u062f \u0628\u06cc\u0634\u062a\u0631");
		captions.add("new");
		LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dlg_view = factory.inflate(R.layout.dialog_listview, null);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dlg_view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		((TextView)dialog.findViewById(R.id.tvDialogFontTitle)).setText("\u0627\u0646\u062a\u062e\u0627\u0628 \u062a\u0631\u062c\u0645\u0647");
		Integer si = Integer.valueOf(0);
		for (int i = 0; i < captions.size(); i++)
			if (((String) captions.get(i)).equals(translationTable)) {
				si = Integer.valueOf(i);
				break;
			}
		ListView lst = (ListView)dialog.findViewById(R.id.lvDialogFont);
		lst.setAdapter(new TypefaceListAdapter(this, dialog.getContext(), list, captions, si));
		lst.setOnItemClickListener(new TranslationPickListener(this, dialog));
		centerDialogContent(dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * Sets the layout, shows the help screen once, creates the database helper, binds the menu and
	 * buttons, and binds the panel views. The help screen uses the preference "learn", which
	 * defaults to true and is stored as false after the first launch. help.mode is set to 2 before
	 * the activity starts. The panel views are bound last, and onResume depends on them through
	 * applyFonts and setNightMode.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learning);
		try {
			SharedPreferences config = getSharedPreferences(main.prefsName, MODE_PRIVATE);
			boolean helpLearn = config.getBoolean("learn", true);
			if (helpLearn) {
				help.mode = 2;
				startActivity(new Intent(this, help.class));
				config.edit().putBoolean("learn", false).commit();
			}
		} catch (Exception ex) {
		}

		databaseHelper = new QuranDbHelper(this);
		bindViews();
		slideMenu = new AnimatedListView(this);
		slideMenu.setMenuLayout(R.layout.menu_animation);
		slideMenu.setItemLayout(R.layout.menu_item);
		Typeface f = Typeface.createFromAsset(getAssets(), "Yekan-FA.ttf");
		((TextView) findViewById(R.id.b1)).setTypeface(f);
		((TextView) findViewById(R.id.b2)).setTypeface(f);
		((TextView) findViewById(R.id.b3)).setTypeface(f);
		((TextView) findViewById(R.id.b4)).setTypeface(f);
		((TextView) findViewById(R.id.b5)).setTypeface(f);
		((TextView) findViewById(R.id.b6)).setTypeface(f);
		((CheckBox) findViewById(R.id.cb1)).setTypeface(f);
		((CheckBox) findViewById(R.id.cb2)).setTypeface(f);
		((CheckBox) findViewById(R.id.cb2)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.imgShowMenu)).setVisibility(View.GONE);
		keepScreenOnCheckBox = (CheckBox) findViewById(R.id.cb1);
		nightModeCheckBox = (CheckBox) findViewById(R.id.cb2);

		((TextView) findViewById(R.id.b1)).setOnClickListener(new LearningArabicFontMenuClickListener(this));
		((TextView) findViewById(R.id.b2)).setOnClickListener(new LearningPersianFontMenuClickListener(this));
		((TextView) findViewById(R.id.b3)).setOnClickListener(new LearningArabicStyleClickListener(this));
		((TextView) findViewById(R.id.b4)).setOnClickListener(new LearningPersianStyleClickListener(this));
		// The b5 translation menu entry is hidden whenever main.checked is true.
		if (main.checked)
			((TextView) findViewById(R.id.b5)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.b5)).setOnClickListener(new TranslationMenuClickListener(this));
		keepScreenOnCheckBox.setOnClickListener(new KeepScreenOnListener(this));
		nightModeCheckBox.setOnClickListener(new LearningNightModeListener(this));
		((TextView) findViewById(R.id.b6)).setOnClickListener(new LearningStyleResetClickListener(this));
		((TextView) findViewById(R.id.b7)).setOnClickListener(new LearningHelpClickListener(this));
		// btnPronounce is used as the slide-menu handle, with both a touch and a click listener.
		findViewById(R.id.btnPronounce).setOnTouchListener(new SlideMenuTouchListener(this));
		findViewById(R.id.btnPronounce).setOnClickListener(new SlideMenuClickListener(this));
		wordTextView = (TextView) findViewById(R.id.tvLoghat);
		rootTextView = (TextView) findViewById(R.id.tvRishe);
		translationTextView = (TextView) findViewById(R.id.tvTarjomeh);
		extraLabel = (TextView) findViewById(R.id.tvEsm);
		stepTextView = (TextView) findViewById(R.id.tvRepeat);
		questionLayout = (LinearLayout) findViewById(R.id.llQuestion);
		answerLayout = (LinearLayout) findViewById(R.id.llAnswer);
		rootLayout = (LinearLayout) findViewById(R.id.GridLayout1);
		keepScreenOnCheckBox = (CheckBox) findViewById(R.id.cb1);
		nightModeCheckBox = (CheckBox) findViewById(R.id.cb2);
		ayahTitleView = (TextView) findViewById(R.id.tvAnswerHeader);
		ayahBodyView = (TextView) findViewById(R.id.tvAnswerBody);
		translationBodyView = (TextView) findViewById(R.id.tvTranslationBody);

	}

	/**
	 * The back and menu keys are always consumed; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		// Back first closes the style popup, then the slide menu, and
		// otherwise opens main. The key is always consumed.
		case KeyEvent.KEYCODE_BACK:
			flag = true;
			if (stylePopupWindow != null && stylePopupWindow.isShowing()) {
				stylePopupWindow.dismiss();
			} else if (!slideMenu.isMenuClosed()) {
				slideMenu.closeMenu();
			} else {
				startActivity(new Intent(this, main.class));
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			flag = true;
			// The menu key opens or closes the slide menu.
			slideMenu.toggle();
			break;
		}

		return flag ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * Saves the session. learnedCount is first recomputed as totalCount minus the remaining step-0
	 * words. The eight-field learnconfig string is day, totalRows, the literal ssss, totalCount,
	 * currentWordId, timeSpent, learnedCount and ayahIndex, and onResume reads it back by these
	 * positions. Then the day's time is recorded in tbldateLearning.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		try {
			Integer count = Integer.valueOf(Integer.parseInt(databaseHelper.queryString("select count(*) from tbloghat where step=0").toString()));
			// For example, 20 words in total with 14 still at step 0 gives 6 learned.
			learnedCount = Integer.valueOf(totalCount.intValue() - count.intValue());
		} catch (Exception ex) {
		}
		String info = (new StringBuilder(String.valueOf(String.valueOf(currentDay)))).append(",").append(String.valueOf(totalRows)).append(",").append("ssss").append(",").append(String.valueOf(totalCount)).append(",").append(String.valueOf(currentWordId)).append(",").append(String.valueOf(timeSpent)).append(",").append(String.valueOf(learnedCount)).append(",").append(String.valueOf(ayahIndex)).toString();
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("value", info);
			db.update("config", cv, "name=?", new String[] { "learnconfig" });
		} catch (Exception ex) {
			showToast(ex.toString());
		}
		Log.d("curday", (new StringBuilder("curday=")).append(currentDay).toString());
		Integer curDay, curTime;
		curDay = currentDay;
		curTime = timeSpent;
		Integer rows = Integer.valueOf(0);
		try {
			rows = Integer.valueOf(databaseHelper.queryInt((new StringBuilder("select count(*) from tbldateLearning where date=")).append(curDay).toString()));
		} catch (Exception ex) {
		}
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// One row per day: the first pause of a day inserts (date, time), and later pauses
		// overwrite time. For example, day 770 with 300 stored gives the row (770, 300).
		if (rows.intValue() == 0) {
			ContentValues cv = new ContentValues();
			cv.put("date", curDay);
			cv.put("time", curTime);
			db.insert("tbldateLearning", null, cv);
		} else {
			ContentValues cv = new ContentValues();
			cv.put("time", curTime);
			db.update("tbldateLearning", cv, "date=?", new String[] {
				String.valueOf(curDay)
			});
		}
	}

	/**
	 * Restores style, then session state, then the clock timer, then the current day, then the
	 * word queue, then the ayah position. The order matters: lastDay is read before currentDay is
	 * computed, and loadWordQueue must run after the last word is reset to step 0 so that the word
	 * can return. An error in most steps is swallowed or shown as a toast, and the later steps
	 * still run.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SQLiteDatabase db;
		// This labeled block lets a freshly inserted style skip parsing and applyFonts.
		loadStyle: {
			try {
				db = databaseHelper.getReadableDatabase();
				String style = "";
				try {
					Cursor c;
					c = db.query("config", new String[] {
						"value"
					}, "name=?", new String[] { STYLE_KEY }, null, null, null);
					if (c.moveToFirst()) {
						style = c.getString(0);
						c.close();
						c = null;
					} else {
						c.close();
						c = null;
						db = databaseHelper.getWritableDatabase();
						style = (new StringBuilder(String.valueOf(ayahFontFile))).append(",").append(translationFontFile).append(",").append(ayahTextSize).append(",").append(translationTextSize).append(",").append(bodyLineSpacing).append(",").append(translationLineSpacing).append(",").append(String.valueOf(nightMode)).append(",").append(String.valueOf(keepScreenOn)).append(",").append(textColor).append(",").append(translationTable).append(",").append(wordFontFile).append(",").append(wordTextSize).append(",").append(titleLineSpacing).append(",end").toString();
						ContentValues cv = new ContentValues();
						cv.put("name", STYLE_KEY);
						cv.put("value", style);
						db.insert("config", null, cv);
						// a freshly stored style leaves the current fields and fonts as they are
						break loadStyle;
					}
				} catch (Exception ex) {
				}
				String arr[] = style.split(",");
				// Fields 10 to 12 are read as well. A string with 10 to 12 fields throws partway
				// through, and the outer catch keeps the fields already set while applyFonts still
				// runs.
				if (arr.length >= 10) {
					ayahFontFile = arr[0];
					translationFontFile = arr[1];
					ayahTextSize = Integer.valueOf(arr[2]);
					translationTextSize = Integer.valueOf(arr[3]);
					// The doubles are parsed through Float, so the stored spacings keep only float
					// precision.
					bodyLineSpacing = Float.valueOf(arr[4]).floatValue();
					translationLineSpacing = Float.valueOf(arr[5]).floatValue();
					nightMode = Boolean.valueOf(arr[6]).booleanValue();
					keepScreenOn = Boolean.valueOf(arr[7]).booleanValue();
					textColor = arr[8];
					Log.d("", (new StringBuilder()).append(arr[9]).toString());
					translationTable = arr[9];
					wordFontFile = arr[10];
					wordTextSize = Integer.valueOf(arr[11]);
					titleLineSpacing = Float.valueOf(arr[12]).floatValue();
					// The keep-screen-on flag is only added here, never cleared.
					if (keepScreenOn)
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					nightModeCheckBox.setChecked(nightMode);
					setNightMode(Boolean.valueOf(nightMode));
				}
			} catch (Exception ex) {
			}
			applyFonts();
		}
		// Runs again on every resume, so each resume replaces the button listeners.
		bindViews();
		db = databaseHelper.getWritableDatabase();
		String config = "";
		try {
			Cursor c;
			c = db.query("config", new String[] {
				"value"
			}, "name=?", new String[] { "learnconfig" }, null, null, null);
			if (c.moveToFirst()) {
				config = c.getString(0);
				c.close();
				c = null;
			} else {
				c.close();
				c = null;
				// A session row that is missing is created from the current in-memory values,
				// which on first launch are the defaults with a day of 0.
				config = (new StringBuilder(String.valueOf(String.valueOf(currentDay)))).append(",").append(String.valueOf(totalRows)).append(",").append("ssss").append(",").append(String.valueOf(totalCount)).append(",").append(String.valueOf(currentWordId)).append(",").append(String.valueOf(timeSpent)).append(",").append(String.valueOf(learnedCount)).append(",").append(String.valueOf(ayahIndex)).toString();
				ContentValues cv = new ContentValues();
				cv.put("name", "learnconfig");
				cv.put("value", config);
				db.insert("config", null, cv);
			}
		} catch (Exception ex) {
		}
		Integer lastDay = Integer.valueOf(0);
		Integer lastAyahIndex = Integer.valueOf(-1);
		String arr[] = config.split(",");
		try {
			// The checks need more than four fields, but indexes 5 and 7 are read as well; a
			// shorter string throws to the outer catch and skips the rest of this block.
			if (arr.length > 4) {
				Integer wid = Integer.valueOf(0);
				try {
					lastDay = Integer.valueOf(arr[0]);
					learnedCount = Integer.valueOf(arr[6]);
					wid = Integer.valueOf(arr[4]);
				} catch (Exception ex) {
					showToast((new StringBuilder("lll:")).append(ex.toString()).toString());
				}
				// The word that was on screen at pause is put back to step 0, and one is taken off
				// the learned count. For example, a stored count of 6 with word 12 makes word 12
				// step 0 again and sets the count to 5.
				if (wid.intValue() >= 0) {
					try {
						ContentValues cv = new ContentValues();
						cv.put("step", Integer.valueOf(0));
						db.update("tbloghat", cv, "loid=?", new String[] {
							String.valueOf(wid)
						});
						learnedCount = Integer.valueOf(learnedCount.intValue() - 1);
					} catch (Exception ex) {
						Toast.makeText(this, ex.toString(), 3000).show();
					}
				}
				timeSpent = Integer.valueOf(arr[5]);
				lastAyahIndex = Integer.valueOf(arr[7]);
				totalCount = Integer.valueOf(Integer.parseInt(databaseHelper.queryString("select count(*) from tbloghat where step=0").toString()));
				// The total is rebuilt as the remaining step-0 words plus the words learned so
				// far.
				totalCount = Integer.valueOf(totalCount.intValue() + learnedCount.intValue());
			}
		} catch (Exception ex) {
			showToast((new StringBuilder("ssss::")).append(ex.toString()).toString());
		}
		if (refreshTimer == null) {
			refreshTimer = new Timer();
			refreshTimer.schedule(new LearningClockTimerTask(this), 0L, 1000L);
		}
		// A day that differs from the stored one, including the first run where the stored day is
		// 0, starts the counters over below.
		currentDay = computeCurrentDay();
		boolean isNewDay = currentDay.equals(lastDay) == false;
		// On a new day the counters start over. With no step-0 words the import dialog is shown,
		// and the queue and ayah restore below are skipped.
		if (isNewDay)
			try {
				totalRows = Integer.valueOf(Integer.parseInt(databaseHelper.queryString("select count(*) from tbloghat").toString()));
				totalCount = Integer.valueOf(Integer.parseInt(databaseHelper.queryString("select count(*) from tbloghat where step=0").toString()));
				learnedCount = Integer.valueOf(0);
				timeSpent = Integer.valueOf(0);
				if (totalCount.intValue() == 0) {
					noWordsLeft = true;
					showImportDialog();
					return;
				}
			} catch (Exception ex) {
				Toast.makeText(this, ex.toString(), 2500).show();
			}
		loadWordQueue();
		try {
			// Restores the ayah position only when it falls inside the new ayah list. For example,
			// a stored index of 3 sets ayahIndex to 2, so showNextAyah increments to 3 and the
			// label shows "4/n".
			if (ayahIds != null && ayahIds.size() > 0 && lastAyahIndex.intValue() >= 0 && lastAyahIndex.intValue() < ayahIds.size()) {
				ayahIndex = Integer.valueOf(lastAyahIndex.intValue() - 1);
				showNextAyah();
			}
		} catch (Exception ex) {
			showToast((new StringBuilder("ch:")).append(ex.toString()).toString());
		}
		progressLabel.setText((new StringBuilder()).append(learnedCount).append("/").append(totalCount).toString());
		if (totalCount.intValue() > 0)
			noWordsLeft = false;
		return;
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Starts the analytics tracker for this activity; any failure is ignored.
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Stops the analytics tracker for this activity; any failure is ignored.
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception ex) {
		}
	}

	/**
	 * Name of the config row that holds the comma-separated style string.
	 */
	private static final String STYLE_KEY = "strStyle_learning";
}
