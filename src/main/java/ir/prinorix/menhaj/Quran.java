/*
 * Runs the Quran reading and listening screen as one activity. onCreate wires every control to a
 * listener, loads style and position from the config table and shows the sura. The listeners call
 * back into the methods here, which share the position fields, the row lists and the static
 * MediaPlayer. Showing a sura builds two header rows plus one row per ayah from the database.
 * Playing opens the reciter's sura file, seeks to the ayah's stored start and runs a half-second
 * timer, while range repeats are decided in rangeStep. Settings are written back to config on
 * pause, on jumps and before other screens open.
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
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * The Quran reader. It opens at the sura and ayah stored in fields 2 and 3 of the config row
 * strConfig, shows one sura at a time (VerseAdapter) and plays the reciter's sura file with the
 * verse timings of the reciter's table.
 *
 * An ayah index counts like the reciter's timings: index 0 is the opening (bismillah) and index n
 * is ayah n. showAyah(sura, i) and goToAyeh take i = ayah - 1, as their callers pass.
 */
public class Quran extends Activity {

	/**
	 * Static, so one player outlives any single instance: onCreate releases an earlier player
	 * before making its own, and onDestroy only stops it.
	 */
	static MediaPlayer player = null;
	// Set by the adapters from their own contexts.
	static LayoutInflater inflater = null;

	// The position: the sura, the ayah index shown, and the index the playback timer is at
	// (showAyah compares the two to step through a repeat range).
	int suraNo = 1;
	int currentAyah = 0;
	int ayehNo = 0;
	/**
	 * First visible row saved when the font popup opens, so the list can scroll back after its
	 * rows are rebuilt.
	 */
	int currentPosition = 0;
	/**
	 * First visible row, recorded after each showAyah(sura, idx); refreshRange also sets it.
	 */
	int startPosition = 0;
	/**
	 * The ayah a long press chose; the playback dialog title, bookmark and share all read it.
	 */
	Integer selectedAyah = 0;
	/**
	 * Written into strConfig, and it picks the TranslationAdapter mode in showMenuDialog: 2 when
	 * shown, else 1.
	 */
	boolean leftShown = false;
	boolean touched = false;
	/**
	 * Set back to true each time the repeat dialog opens.
	 */
	boolean watchersEnabled = true;
	/**
	 * True after PageState.reset, or when a new sura loads while the player is stopped; playFrom
	 * clears it.
	 */
	boolean firstPlay = true;
	boolean updateOnly = false;
	/**
	 * Kept in step with the player by playFrom, stopPlayback and updatePlayState.
	 */
	boolean playing = false;
	boolean playbackStarted = false;
	/**
	 * While true, showAyah and onPlaybackCompleted hand finished ayahs to rangeStep; stopPlayback
	 * clears it.
	 */
	boolean rangeMode = false;

	// The repeat range. ayahRepeatCounter and rangeRepeatCounter are set by StartPlaybackListener
	// and copied into the *RepeatIndex counters by the static playFrom.
	int rangeStartSura = 1;
	int rangeEndSura = 1;
	int rangeStartAyah = 1;
	int rangeEndAyah = 1;
	int ayahRepeatCount = 1;
	int rangeRepeatCount = 1;
	/**
	 * Repeats done so far, counted from 1; rangeStep compares them with ayahRepeatCount and
	 * rangeRepeatCount.
	 */
	int ayahRepeatIndex = 1;
	int rangeRepeatIndex = 1;
	int ayahRepeatCounter = 1;
	int rangeRepeatCounter = 1;
	/**
	 * Start point captured by enablePlayerMode for its confirmation title.
	 */
	int playStartSurah = 1;
	int playStartAyah = 1;

	String reciter = "";
	/**
	 * Path of the prepared file. playFrom prepares again only when the path differs, and
	 * PageState.reset clears it to force that.
	 */
	String currentAudio = null;
	/**
	 * Start time for each ayah index of the prepared file, read by getStartTimes when the file
	 * changes.
	 */
	ArrayList<Integer> timestamps = null;
	Timer timer = null;
	Handler handler = new Handler();

	// Display. verseFontName, arabicTextSize and arabicLineSpacing are the Arabic text's font, size and
	// spacing; translationTextSize and translationLineSpacing are the translation's.
	String verseFontName = "ZAR-New.ttf";
	String titleFontName = "Yekan-FA.ttf";
	Typeface ayahTypeface = null;
	Typeface titleTypeface = null;
	Integer titleTextSize = 22;
	Integer arabicTextSize = 28;
	Integer translationTextSize = 17;
	double titleLineSpacing = 1.0;
	double arabicLineSpacing = 1.0;
	double translationLineSpacing = 0.9;
	boolean nightMode = false;
	boolean showText = true;
	boolean keepScreenOn = false;
	boolean arabicSelected = true;
	/**
	 * Pending Arabic font. saveSettings copies it into verseFontName before writing, and
	 * loadSettings sets it from verseFontName.
	 */
	String arabicFontChoice = "ZAR-New.ttf";
	String translationChoice = "B-Nazanin.ttf";
	/**
	 * Translation table joined in loadSura; an empty name leaves the rows without translation.
	 */
	String tarjomehTable = "taMakarem";

	QuranDbHelper dbHelper;
	ArrayList<String> suraNames = new ArrayList<String>();
	Context context = this;

	ListView ayahList;
	ImageView playButton;
	Dialog playbackDialog;
	Dialog selectionDialog;
	PopupWindow menuPopup;
	PopupWindow fontPopup;

	SideMenu sideMenu = new SideMenu();
	MenuPanel menuPanel = new MenuPanel();
	SuraList suraList = new SuraList();
	ViewController viewController = new ViewController();
	PageState pageState = new PageState();

	// The rows of the shown sura: codes (Short: 501 navigation, 500 title, else the ayah number)
	// and texts, as VerseAdapter takes them.
	ArrayList verseCodes = new ArrayList();
	ArrayList verseTexts = new ArrayList();
	/**
	 * The sura whose rows are built. -1 matches no sura, so the next showAyah always rebuilds.
	 */
	int loadedSura = -1;
	VerseAdapter verseAdapter;
	/**
	 * Built on the first word link with the settings of that moment, and reused after that.
	 */
	WordLookup wordLookup = null;
	/**
	 * Kept so onDestroy can unregister the same object it registered.
	 */
	PhoneCallStateListener phoneListener;

	/** The two bars: left is the player, right the reading tools. */
	final class SideMenu {
		/**
		 * After either call exactly one bar is visible.
		 */
		void showLeft() {
			findViewById(R.id.quranLeftPanel).setVisibility(View.VISIBLE);
			findViewById(R.id.quranRightPanel).setVisibility(View.GONE);
		}

		void showRight() {
			findViewById(R.id.quranRightPanel).setVisibility(View.VISIBLE);
			findViewById(R.id.quranLeftPanel).setVisibility(View.GONE);
		}
	}

	/** The settings panel under the bars. */
	final class MenuPanel {
		void close() {
			findViewById(R.id.quranMenuPanel).setVisibility(View.GONE);
		}
	}

	/** The sura names, from soreh. */
	final class SuraList {
		void reload() {
			// queryStrings may return null, in which case the old names are kept. Names are
			// ordered by sid, so index i holds sura i + 1.
			ArrayList<String> names = dbHelper.queryStrings("select name from soreh order by sid");
			if (names != null)
				suraNames = names;
		}
	}

	/** Applies the display settings to the window. */
	final class ViewController {
		void refresh() {
			if (keepScreenOn)
				getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			else
				getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Night mode paints the list dark grey; the rows themselves are drawn by VerseAdapter.
			ayahList.setBackgroundColor(nightMode ? Color.rgb(60, 60, 60) : Color.WHITE);
		}
	}

	/** The playback state of the shown sura. */
	final class PageState {
		/**
		 * Forgets the prepared file and its timings, so the next play prepares the file again; the
		 * button goes back to the drawable used for the stopped state.
		 */
		void reset() {
			firstPlay = true;
			playing = false;
			currentAudio = null;
			timestamps = null;
			if (playButton != null)
				playButton.setImageResource(R.drawable.pause);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as the framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quran);
		dbHelper = new QuranDbHelper(this);
		// The static player may still hold an earlier instance's file, so it is released before a
		// new one is made.
		if (player != null)
			player.release();
		player = new MediaPlayer();
		player.setOnCompletionListener(new QuranCompletionListener(this));
		player.setOnSeekCompleteListener(new QuranSeekCompleteListener(this));

		ayahList = (ListView) findViewById(R.id.ayahList);
		ayahList.setOnItemLongClickListener(new QuranItemLongClickListener(this));
		playButton = (ImageView) findViewById(R.id.play);
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		findViewById(R.id.btnStop).setOnClickListener(new StopPlaybackListener(this));
		findViewById(R.id.btnResetPlayback).setOnClickListener(new ResetPlaybackListener(this));
		findViewById(R.id.btnNextSura).setOnClickListener(new QuranNextSuraButtonListener(this));
		findViewById(R.id.btnPreviousSura).setOnClickListener(new QuranPreviousSuraButtonListener(this));
		findViewById(R.id.btnRightPage).setOnClickListener(new RightPageListener(this));
		findViewById(R.id.btnShowPlayer).setOnClickListener(new ShowPlayerListener(this));
		findViewById(R.id.btnRepeat).setOnClickListener(new ShowRepeatDialogClickListener(this));

		findViewById(R.id.btnMenu).setOnClickListener(new QuranMenuButtonListener(this));
		findViewById(R.id.btnSettings).setOnTouchListener(new QuranSettingsTouchListener(this));
		findViewById(R.id.btnGoTo).setOnClickListener(new ShowGoToDialogClickListener(this));
		findViewById(R.id.btnTafsir).setOnClickListener(new QuranOpenTafsirListener(this));
		findViewById(R.id.btnPlayerMode).setOnClickListener(new PlayerModeListener(this));
		findViewById(R.id.btnQueues).setOnClickListener(new OpenQueuesListener(this));
		findViewById(R.id.btnRefresh).setOnClickListener(new QuranRefreshClickListener(this));
		findViewById(R.id.btnInfo).setOnClickListener(new ToastInfoListener(this));
		findViewById(R.id.quranTitle).setOnTouchListener(new TouchNavigationListener(this));

		CheckBox keepOn = (CheckBox) findViewById(R.id.chkKeepScreenOn);
		keepOn.setOnClickListener(new QuranKeepScreenOnListener(this));
		CheckBox showTr = (CheckBox) findViewById(R.id.chkShowText);
		showTr.setOnClickListener(new QuranShowTextCheckListener(this));
		findViewById(R.id.btnClosePanel).setOnClickListener(new QuranClosePanelListener(this));

		// Call-state listening needs the telephony service. If getting the service or registering
		// fails, the screen works without it.
		try {
			phoneListener = new PhoneCallStateListener(this);
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
		}

		// Sura names are loaded before showAyah, so the title row and the heading have text.
		suraList.reload();
		// loadSettings has to run before the checkboxes and the window flags read keepScreenOn,
		// showText and nightMode.
		loadSettings();
		keepOn.setChecked(keepScreenOn);
		showTr.setChecked(showText);
		viewController.refresh();
		sideMenu.showRight();
		// ayehNo now holds the saved 1-based ayah, and showAyah takes ayah - 1. Example: a saved
		// ayah 7 gives showAyah(sura, 6), which sets ayehNo back to 7; a saved 1 gives index 0,
		// the sura's top.
		int ayah = ayehNo;
		showAyah(suraNo, ayah > 0 ? ayah - 1 : 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving here keeps the position whenever the screen is left.
		saveSettings();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first, so no tick reaches the screen while it is torn down.
		stopTimer();
		try {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener,
					PhoneStateListener.LISTEN_NONE);
		} catch (Exception e) {
		}
		// The static player is stopped but kept; the next onCreate releases it.
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	/** Reads a config value; null when the row is missing. */
	String readConfig(String name) {
		return dbHelper.queryString("select value from config where name=?", name);
	}

	/**
	 * Updates the row with this name and inserts one only when no row matched, so each name keeps
	 * a single row.
	 */
	void writeConfig(String name, String value) {
		SQLiteDatabase wdb = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("value", value);
		if (wdb.update("config", cv, "name=?", new String[] { name }) == 0) {
			cv.put("name", name);
			wdb.insert("config", null, cv);
		}
	}

	/**
	 * strStyle (as boot writes it): Arabic font, Persian font, Arabic size, Persian size, Arabic
	 * spacing, Persian spacing, bold, keep-screen-on, background. strConfig: night, Arabic
	 * selected, sura, ayah (1-based), reciter table, show translation, translation font, Arabic
	 * font, ayah repeats, range repeats, range start sura/ayah, range end sura/ayah,
	 * keep-screen-on, left bar shown, translation table, "end".
	 */
	void loadSettings() {
		try {
			// A missing row makes readConfig return null and split throw; the catch keeps the
			// field defaults.
			String[] s = readConfig("strStyle").split(",");
			// With fewer than eight fields, every style field keeps its default.
			if (s.length >= 8) {
				verseFontName = s[0];
				translationChoice = s[1];
				arabicTextSize = Integer.valueOf(s[2]);
				translationTextSize = Integer.valueOf(s[3]);
				arabicLineSpacing = Double.valueOf(s[4]);
				translationLineSpacing = Double.valueOf(s[5]);
				// s[6], the bold flag, is not read.
				keepScreenOn = Boolean.valueOf(s[7]);
				if (s.length >= 9)
					nightMode = s[8].equals("black");
			}
		} catch (Exception e) {
		}
		// Starts empty, so every length check below fails when strConfig is missing or unreadable.
		String[] c = new String[0];
		try {
			c = readConfig("strConfig").split(",");
		} catch (Exception e) {
		}
		try {
			// A non-numeric sura or ayah falls back to sura 1, ayah 1.
			if (c.length >= 4)
				setPosition(Integer.valueOf(c[2]), Integer.valueOf(c[3]));
		} catch (Exception e) {
			setPosition(1, 1);
		}
		// Example: a stored sura 0 or 115 resets the position to 1, 1.
		if (suraNo < 1 || suraNo > 114)
			setPosition(1, 1);
		if (c.length >= 5 && !c[4].equals(""))
			reciter = c[4];
		// The saved reciter is kept only if gharyList still lists it. Otherwise the first listed
		// reciter is used, or none when the table is empty.
		if (reciter.equals("") || dbHelper.queryInt(
				"select count(*) from gharyList where gharyTableName=?", reciter) == 0) {
			String first = dbHelper.queryString("select gharyTableName from gharyList LIMIT 1");
			reciter = first == null ? "" : first;
		}
		// Only a full 17-field row supplies showText and the translation table; shorter rows keep
		// the defaults.
		if (c.length >= 17) {
			showText = Boolean.valueOf(c[5]);
			if (!c[16].equals(""))
				tarjomehTable = c[16];
		}
		// The font choice starts equal to the loaded font, so saveSettings writes the same name
		// back unless a pick changes it.
		arabicFontChoice = verseFontName;
	}

	/** Writes strStyle and strConfig. */
	void saveSettings() {
		if (arabicFontChoice != null)
			verseFontName = arabicFontChoice;
		try {
			// The field order must match what loadSettings reads; the bold slot is always written
			// as false.
			writeConfig("strStyle", verseFontName + "," + translationChoice + "," + arabicTextSize + ","
					+ translationTextSize + "," + arabicLineSpacing + "," + translationLineSpacing + "," + false + ","
					+ keepScreenOn + "," + (nightMode ? "black" : "white"));
			// An index of 0, the sura's top, is saved as ayah 1, since loadSettings expects a
			// 1-based ayah.
			writeConfig("strConfig", nightMode + "," + arabicSelected + "," + suraNo + ","
					+ Math.max(ayehNo, 1) + "," + reciter + "," + showText + "," + translationChoice + ","
					+ verseFontName + "," + ayahRepeatCount + "," + rangeRepeatCount + "," + rangeStartSura
					+ "," + rangeStartAyah + "," + rangeEndSura + "," + rangeEndAyah + "," + keepScreenOn
					+ "," + leftShown + "," + tarjomehTable + ",end");
		} catch (Exception e) {
			reportError("save:" + e.toString());
		}
	}

	/** The tafsir screen reads curSid/curStartAyeh. */
	void prepareToLeave() {
		saveSettings();
		// commit writes synchronously, so the values are stored before the next screen reads them.
		SharedPreferences.Editor editor = getSharedPreferences(main.prefsName, Context.MODE_PRIVATE).edit();
		editor.putInt("curSid", suraNo);
		editor.putInt("curStartAyeh", Math.max(ayehNo, 1));
		editor.commit();
		// Clearing the page state makes the next play after returning prepare the file again.
		pageState.reset();
	}

	/**
	 * Moves the shown index and the timer's index together, so showAyah(idx) starts comparing from
	 * here.
	 */
	void setPosition(int sura, int ayah) {
		suraNo = sura;
		currentAyah = ayah;
		ayehNo = ayah;
	}

	/** Shows the sura and scrolls to ayah idx + 1 (idx 0 shows the sura's start). */
	void showAyah(int sura, int idx) {
		// Suras outside 1 to 114 fall back to sura 1.
		if (sura < 1 || sura > 114)
			sura = 1;
		if (sura != loadedSura) {
			loadSura(sura);
			// A stopped player starts the new sura on the next play.
			if (!player.isPlaying())
				firstPlay = true;
		}
		// Example: idx 4 (ayah 5) stores 5, while idx 0 stores 0, the top of the sura.
		setPosition(sura, idx <= 0 ? 0 : idx + 1);
		updateTitle();
		selectAyah(currentAyah);
		startPosition = computePosition();
	}

	/**
	 * Scrolls to and marks the ayah with this index in the shown sura. While a range plays, the
	 * ayah that has just ended (ayehNo) is repeated or ends the range first.
	 */
	void showAyah(int idx) {
		// Example: with ayehNo 3 and idx 4, ayah 3 has just ended. If rangeStep seeks back or
		// restarts the range, the marker stays where it is.
		if (rangeMode && playing && idx > ayehNo && rangeStep(ayehNo))
			return;
		ayehNo = idx;
		currentAyah = idx;
		selectAyah(idx);
		highlightAyah(idx);
	}

	/**
	 * Finds the row whose code equals the ayah, skipping header codes 500 and 501. With codes 501,
	 * 500, 1, 2, 3: rowOf(2) is 3, rowOf(0) matches nothing and gives row 0, and rowOf(9) gives
	 * the last row, 4.
	 */
	int rowOf(int ayah) {
		for (int i = 0; i < verseCodes.size(); i++) {
			short code = ((Short) verseCodes.get(i)).shortValue();
			if (code == ayah && code != 500 && code != 501)
				return i;
		}
		return ayah <= 1 ? 0 : verseCodes.size() - 1;
	}

	void selectAyah(int idx) {
		if (ayahList != null)
			ayahList.setSelection(rowOf(idx));
	}

	void highlightAyah(int ayah) {
		if (verseAdapter != null) {
			verseAdapter.highlightIndex = rowOf(ayah);
			// notifyDataSetChanged makes the list redraw with the new highlight.
			verseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Takes a 1-based ayah and converts it to the index showAyah wants.
	 */
	void scrollToAyah(Integer sura, Integer ayah) {
		showAyah(sura.intValue(), ayah.intValue() - 1);
	}

	/**
	 * The sura arrives as text; a non-numeric string makes Integer.valueOf throw to the caller.
	 */
	void goToAyah(String sura, Integer ayah) {
		goToAyeh(Integer.valueOf(sura), ayah.intValue());
	}

	void goToAyeh(Integer sid, int idx) {
		showAyah(sid.intValue(), idx);
		// Saved at once, so the jump survives leaving the screen.
		saveSettings();
	}

	/** Builds the rows again (settings changed) and shows the sura at this ayah index. */
	void displayAyeh(int sura, int ayah) {
		// If loadSura throws partway, loadedSura stays -1 and the next showAyah builds the rows
		// again.
		loadedSura = -1;
		saveSettings();
		loadSura(sura);
		// Unlike showAyah, this stores the ayah value as given, so callers pass the position
		// itself, as updateDisplay does with ayehNo.
		setPosition(sura, ayah);
		selectAyah(ayah);
	}

	/**
	 * Wraps around: after sura 114 comes sura 1.
	 */
	void showNextSura() {
		showAyah(suraNo == 114 ? 1 : suraNo + 1, 0);
	}

	/**
	 * Wraps around: before sura 1 comes sura 114.
	 */
	void showPreviousSura() {
		showAyah(suraNo == 1 ? 114 : suraNo - 1, 0);
	}

	void updateDisplay() {
		displayAyeh(suraNo, ayehNo);
	}

	void updateTitle() {
		// Empty title when the names list is shorter than the sura number, for example when soreh
		// could not be read.
		String name = suraNo <= suraNames.size() ? suraNames.get(suraNo - 1) : "";
		((TextView) findViewById(R.id.quranTitle)).setText(name);
	}

	/** Reads the saved settings again. */
	void reset() {
		loadSettings();
	}

	/**
	 * Builds a new adapter over the current rows and marks, then scrolls to position.
	 */
	void refreshRange(Integer start, Integer position) {
		startPosition = start.intValue();
		verseAdapter = new VerseAdapter(this, this, verseCodes, verseTexts, null, pageMarks, juzMarks,
				hizbMarks);
		ayahList.setAdapter(verseAdapter);
		ayahList.setSelection(position.intValue());
	}

	int computePosition() {
		return ayahList.getFirstVisiblePosition();
	}

	String pageMarks = "";
	String juzMarks = "";
	String hizbMarks = "";

	/** Reads the sura's verses, translations and page/juz/hizb starts into the rows. */
	void loadSura(int sura) {
		// New lists rather than clear(), so an adapter built earlier keeps its own rows.
		verseCodes = new ArrayList();
		verseTexts = new ArrayList();
		// Two header rows come first: 501 with no text, then 500 with the sura name. Ayah rows
		// therefore start at row 2.
		verseCodes.add(Short.valueOf((short) 501));
		verseTexts.add("");
		verseCodes.add(Short.valueOf((short) 500));
		verseTexts.add(sura <= suraNames.size() ? suraNames.get(sura - 1) : "");
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		boolean withTranslation = showText && !tarjomehTable.equals("");
		Cursor c = null;
		// The translation table name is joined into the SQL text. If that query fails, for example
		// for a missing table, the plain query below runs instead.
		try {
			if (withTranslation)
				c = rdb.rawQuery("select q.ayeh, h.htmlstr, t.tarjomeh from Quran q left join htmlstr h on h.qid=q.id left join "
						+ tarjomehTable + " t on t.qid=q.id where q.sid=? order by q.ayeh",
						new String[] { String.valueOf(sura) });
		} catch (Exception e) {
			withTranslation = false;
		}
		if (!withTranslation)
			c = rdb.rawQuery("select q.ayeh, h.htmlstr from Quran q left join htmlstr h on h.qid=q.id where q.sid=? order by q.ayeh",
					new String[] { String.valueOf(sura) });
		if (c.moveToFirst()) {
			do {
				// An ayah with no htmlstr row gets empty text.
				String text = c.getString(1) == null ? "" : c.getString(1);
				// A null translation leaves the ayah text alone; otherwise the translation is
				// appended after a line break, inside a small tag.
				if (withTranslation && c.getString(2) != null)
					text = text + "<br/><small>" + c.getString(2) + "</small>";
				// Ayah numbers are stored as Short, the type rowOf compares against.
				verseCodes.add(Short.valueOf((short) c.getInt(0)));
				verseTexts.add(text);
			} while (c.moveToNext());
		}
		c.close();
		pageMarks = marks(rdb, "pages", "pid", sura);
		juzMarks = marks(rdb, "joze", "jid", sura);
		hizbMarks = marks(rdb, "hezb", "hid", sura);
		// Set only after all rows are built, so a failure above leaves the old value.
		loadedSura = sura;
		verseAdapter = new VerseAdapter(this, this, verseCodes, verseTexts, null, pageMarks, juzMarks, hizbMarks);
		ayahList.setAdapter(verseAdapter);
	}

	/** The first number that starts in the sura, then one char (the ayah) per start. */
	String marks(SQLiteDatabase rdb, String table, String idColumn, int sura) {
		String res = "";
		try {
			Cursor c = rdb.rawQuery("select t." + idColumn + ", q.ayeh from " + table
					+ " t join Quran q on q.id=t.startId where q.sid=? order by t." + idColumn,
					new String[] { String.valueOf(sura) });
			if (c.moveToFirst()) {
				// Numbers are stored as chars. Example: rows (pid 5, ayah 1) and (pid 6, ayah 9)
				// give chars 5, 1 and 9; only the first id is kept.
				res = String.valueOf((char) c.getInt(0));
				do {
					res += (char) c.getInt(1);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
		}
		// Empty when no start falls in the sura or the query fails.
		return res;
	}

	/**
	 * Entry point for starting playback. The running counters take the values
	 * StartPlaybackListener set, then the instance method plays.
	 */
	static void playFrom(Quran quran, int sura, int ayah) {
		quran.ayahRepeatIndex = quran.ayahRepeatCounter;
		quran.rangeRepeatIndex = quran.rangeRepeatCounter;
		quran.playFrom(sura, ayah);
	}

	/** Plays the sura's file of the reciter from the ayah's start time. */
	void playFrom(int sura, int ayah) {
		try {
			// A different sura is loaded and shown first; ayah - 1 is the index showAyah takes.
			if (sura != loadedSura)
				showAyah(sura, ayah - 1);
			// The ayah index is stored as given, the form the timings use.
			setPosition(sura, ayah);
			// Main path, then the reciter table name, then the sura number with .ns; sura 2 ends
			// in /2.ns.
			String path = new StoragePathManager().getMainPath(this, true) + reciter + "/" + sura + ".ns";
			if (!new File(path).exists()) {
				showMissingAudioDialog();
				return;
			}
			// The file is prepared and its timings read only when the path changes, so replaying
			// within a sura only seeks.
			if (!path.equals(currentAudio)) {
				player.reset();
				player.setDataSource(path);
				player.prepare();
				currentAudio = path;
				timestamps = dbHelper.getStartTimes(reciter, sura);
			}
			int start = 0;
			// An index outside the timings starts from 0.
			if (timestamps != null && ayah >= 0 && ayah < timestamps.size())
				start = timestamps.get(ayah);
			firstPlay = false;
			playing = true;
			playbackStarted = true;
			highlightAyah(ayah);
			if (playButton != null)
				playButton.setImageResource(R.drawable.play);
			// seekTo takes milliseconds, so start counts seconds: start 12 seeks to 12000. For
			// abdoAlbaset the value is scaled by 26665 / 32 in integer arithmetic, so start 32
			// seeks to 26665.
			player.seekTo("abdoAlbaset".equals(reciter) ? start * 26665 / 32 : start * 1000);
			player.start();
			startTimer();
		} catch (Exception e) {
			reportError("play:" + e.toString());
		}
	}

	/** Schedules the timer task again; it cancels itself after ten idle ticks. */
	void startTimer() {
		// Cancelling first keeps a single timer running. The new task starts at once and repeats
		// every 500 ms.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.schedule(new PlaybackTimerTask(this), 0, 500);
	}

	void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	void playAyeh(int sura, int ayah) {
		playFrom(sura, ayah);
	}

	void stopPlayback() {
		playing = false;
		// Clearing rangeMode means rangeStep no longer acts until range mode is set again.
		rangeMode = false;
		try {
			// Paused rather than stopped, so the prepared file stays and the next play in this
			// sura only seeks.
			if (player.isPlaying())
				player.pause();
		} catch (Exception e) {
		}
		if (playButton != null)
			playButton.setImageResource(R.drawable.pause);
		stopTimer();
	}

	void resetPlayback() {
		// Back to the sura's top with both repeat counters at 1; the next play prepares the file
		// again.
		pageState.reset();
		ayahRepeatIndex = 1;
		rangeRepeatIndex = 1;
		setPosition(suraNo, 0);
		selectAyah(0);
	}

	void updatePlayState() {
		// Reads the player's real state, so the button matches it after any change made elsewhere.
		playing = player.isPlaying();
		if (playButton != null)
			playButton.setImageResource(playing ? R.drawable.play : R.drawable.pause);
	}

	/** The sura file ended: the range goes on as set, else the next sura plays. */
	void onPlaybackCompleted() {
		// The last timing index counts as the finished ayah. Example: with 8 timings, rangeStep(7)
		// runs.
		if (rangeMode && timestamps != null && rangeStep(timestamps.size() - 1))
			return;
		// Otherwise playback goes on at the next sura's opening, wrapping 114 to 1.
		int next = suraNo == 114 ? 1 : suraNo + 1;
		showAyah(next, 0);
		playFrom(next, 0);
	}

	/**
	 * The ayah with this index has just been recited in range mode: it plays again until it has
	 * played ayahRepeatCount times; at the range's end the range plays again until it has played
	 * rangeRepeatCount times, then playback stops. Returns true when it moved the player.
	 */
	boolean rangeStep(int finished) {
		// Index 0, the opening, is never repeated. Example: with ayahRepeatCount 3, ayah 5 ends
		// and is sought back twice, raising ayahRepeatIndex to 2 and then 3; the next call falls
		// through.
		if (finished >= 1 && ayahRepeatIndex < ayahRepeatCount) {
			ayahRepeatIndex++;
			currentAyah = finished;
			int start = timestamps.get(finished);
			player.seekTo("abdoAlbaset".equals(reciter) ? start * 26665 / 32 : start * 1000);
			player.start();
			return true;
		}
		ayahRepeatIndex = 1;
		// The range ends once the finished index is at or past rangeEndAyah within rangeEndSura.
		if (suraNo == rangeEndSura && finished >= rangeEndAyah) {
			if (rangeRepeatIndex < rangeRepeatCount) {
				rangeRepeatIndex++;
				// The instance playFrom is called, so rangeRepeatIndex is not reset here.
				playFrom(rangeStartSura, rangeStartAyah);
			} else {
				stopPlayback();
			}
			return true;
		}
		// Not at a repeat or an end, so the caller carries on normally.
		return false;
	}

	void enablePlayerMode() {
		// Records the start point shown in the title; an index of 0 is shown as ayah 1.
		playStartSurah = suraNo;
		playStartAyah = Math.max(ayehNo, 1);
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText("\u067e\u062e\u0634 \u0627\u0632 \u0633\u0648\u0631\u0647 "
				+ formatNumber(playStartSurah) + " \u0622\u06cc\u0647 " + formatNumber(playStartAyah));
		((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new StartPlaybackListener(this, dialog));
		((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new QuranConfirmDialogCancelListener(dialog));
		dialog.show();
	}

	/**
	 * Marks the left bar as shown for saving and for the menu, then syncs the play button.
	 */
	static void showPlayer(Quran quran) {
		quran.leftShown = true;
		quran.updatePlayState();
	}

	/**
	 * Shown by playFrom when the sura file is absent; its OK button goes to OpenDodgharyListener.
	 */
	void showMissingAudioDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(
				"\u0635\u0648\u062a \u0627\u06cc\u0646 \u0633\u0648\u0631\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a");
		((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new OpenDodgharyListener(this));
		((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new QuranMissingAudioCancelListener(dialog));
		dialog.show();
	}

	/** Queues the shown sura of the reciter and has dl_queues start at once. */
	void showDownloads() {
		try {
			// gid is null when the reciter is not in gharyList. Nothing is queued then, but the
			// flag is still written and the queue still opens.
			Integer gid = dbHelper.queryInt("select gid from gharyList where gharyTableName=?", reciter);
			SQLiteDatabase wdb = dbHelper.getWritableDatabase();
			// Queues the sura at most once per reciter.
			if (gid != null && dbHelper.queryInt("select count(*) from downloadList where gid=? and sid=?", String.valueOf(gid), String.valueOf(suraNo)) == 0) {
				Integer vol = dbHelper.queryInt("select volume from volume where gid=? and sid=?", String.valueOf(gid), String.valueOf(suraNo));
				ContentValues val = new ContentValues();
				val.put("gid", gid);
				val.put("sid", suraNo);
				val.put("title", " \u062f\u0627\u0646\u0644\u0648\u062f \u0633\u0648\u0631\u0647 " + suraNames.get(suraNo - 1));
				// url and path both hold the relative name, reciter table and sura with .ns, that
				// playFrom looks for under the main path.
				val.put("url", reciter + "/" + suraNo + ".ns");
				val.put("path", reciter + "/" + suraNo + ".ns");
				// Falls back to 3096 when the volume table has no row for this reciter and sura.
				val.put("volume", vol == null ? 3096 : vol);
				val.put("priority", 0);
				wdb.insert("downloadList", null, val);
			}
			writeConfig("ImmediateDownload", "1");
		} catch (Exception e) {
			reportError(e.toString());
		}
		// Opened even when the insert failed, right after the error toast.
		startActivity(new Intent(this, dl_queues.class));
	}

	/**
	 * Shared setup for this screen's dialogs: no title (requested before setContentView),
	 * cancelable and a transparent background; callers wire the buttons and show it.
	 */
	Dialog newDialog(int layout) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}

	void showGoToDialog() {
		// The sura button starts from the current sura with ayah 0.
		Dialog dialog = newDialog(R.layout.quran_goto);
		((Button) dialog.findViewById(R.id.btnGoAyah)).setOnClickListener(new AyahNumberDialogListener(this, dialog));
		((Button) dialog.findViewById(R.id.btnGoPage)).setOnClickListener(new PageNumberDialogListener(this, dialog));
		((Button) dialog.findViewById(R.id.btnGoSura)).setOnClickListener(new ChooseSuraClickListener(this,
				String.valueOf(suraNo), 0, dialog));
		((Button) dialog.findViewById(R.id.btnGoCancel)).setOnClickListener(new QuranGoToAndRangeCancelListener(dialog));
		dialog.show();
	}

	void showRepeatDialog() {
		Dialog dialog = newDialog(R.layout.quran_repeat);
		// Turned back on each time the dialog opens. The fields default to the current sura and
		// ayah, with index 0 shown as 1.
		watchersEnabled = true;
		((EditText) dialog.findViewById(R.id.etSuraStart)).setText(String.valueOf(suraNo));
		((EditText) dialog.findViewById(R.id.etSuraEnd)).setText(String.valueOf(suraNo));
		((EditText) dialog.findViewById(R.id.etAyeStart)).setText(String.valueOf(Math.max(ayehNo, 1)));
		((EditText) dialog.findViewById(R.id.etAyeEnd)).setText(String.valueOf(Math.max(ayehNo, 1)));
		((Button) dialog.findViewById(R.id.btsuraStartR)).setText(suraNames.get(suraNo - 1));
		((Button) dialog.findViewById(R.id.btsuraEndR)).setText(suraNames.get(suraNo - 1));
		// The watchers are attached after the fields are filled, so the initial text does not fire
		// them. One watcher serves both start fields and another both end fields.
		QuranRangeStartAyahWatcher startWatcher = new QuranRangeStartAyahWatcher(this, dialog);
		((EditText) dialog.findViewById(R.id.etSuraStart)).addTextChangedListener(startWatcher);
		((EditText) dialog.findViewById(R.id.etAyeStart)).addTextChangedListener(startWatcher);
		QuranRangeEndAyahWatcher endWatcher = new QuranRangeEndAyahWatcher(this, dialog);
		((EditText) dialog.findViewById(R.id.etSuraEnd)).addTextChangedListener(endWatcher);
		((EditText) dialog.findViewById(R.id.etAyeEnd)).addTextChangedListener(endWatcher);
		((Button) dialog.findViewById(R.id.btsuraStartR)).setOnClickListener(new QuranRangeStartSuraListListener(this, dialog));
		((Button) dialog.findViewById(R.id.btsuraEndR)).setOnClickListener(new QuranRangeEndSuraListListener(this, dialog));
		((Button) dialog.findViewById(R.id.btnRepeatOk)).setOnClickListener(new RangeConfirmClickListener(this, dialog));
		((Button) dialog.findViewById(R.id.btnRepeatStop)).setOnClickListener(new StopPlaybackDismissListener(this, dialog));
		((Button) dialog.findViewById(R.id.btnRepeatCancel)).setOnClickListener(new QuranGoToAndRangeCancelListener(dialog));
		dialog.show();
	}

	/** Long press on a verse: play from it, bookmark, share. */
	void showPlaybackDialog() {
		// Kept in a field so showStopRangeDialog can close it.
		playbackDialog = newDialog(R.layout.quran_playback);
		((TextView) playbackDialog.findViewById(R.id.playbackTitle)).setText(
				(suraNo <= suraNames.size() ? suraNames.get(suraNo - 1) : "") + " \u0622\u06cc\u0647 " + formatNumber(selectedAyah));
		playbackDialog.findViewById(R.id.btnPlayHere).setOnClickListener(new PlayOrStopClickListener(this));
		playbackDialog.findViewById(R.id.btnBookmark).setOnClickListener(new QuranBookmarkAndCloseListener(this));
		playbackDialog.findViewById(R.id.btnShare).setOnClickListener(new QuranShareClickListener(this));
		playbackDialog.findViewById(R.id.btnStopPlay).setOnClickListener(new StopDialogListener(this, playbackDialog));
		playbackDialog.findViewById(R.id.btnPlaybackClose).setOnClickListener(new QuranPlaybackDialogCloseListener(playbackDialog));
		playbackDialog.show();
	}

	void showStopRangeDialog() {
		Dialog dialog = newDialog(R.layout.dialog);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(
				"تکرار دوره متوقف شود؟");
		((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new StopDialogClickListener(this, dialog));
		((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new QuranConfirmDialogCancelListener(dialog));
		// Closes the playback dialog first when there is one.
		if (playbackDialog != null)
			playbackDialog.dismiss();
		dialog.show();
	}

	/** The Arabic and the translation font, from the fonts boot lists. */
	void showSelectDialog() {
		selectionDialog = newDialog(R.layout.quran_select);
		// Names and font files are parallel arrays that pickAdapter pairs by index, so each name
		// must sit at its file's index.
		ListView arabic = (ListView) selectionDialog.findViewById(R.id.lvArabicFonts);
		arabic.setAdapter(pickAdapter(new String[] { "نور", "قلم بدر", "القلم", "زر", "عثمان طه", "حفص", "کوفی",
				"کوفی درشت", "نسخ", "نسخ درشت", "عثمان طه2" }, new String[] { "noorehira.ttf", "B-Badr.ttf",
				"Al-Qalam-New.ttf", "ZAR-New.ttf", "UthmanTN1Ver10.otf", "UthmanicHafs.otf", "Droid Arabic Kufi.ttf",
				"Droid Arabic Kufi Bold.ttf", "DroidNaskh-Regular.ttf", "DroidNaskh-Bold.ttf", "Scheherazade.ttf" }));
		arabic.setOnItemClickListener(new QuranArabicFontPickListener(this, selectionDialog));
		ListView translation = (ListView) selectionDialog.findViewById(R.id.lvTranslationFonts);
		translation.setAdapter(pickAdapter(new String[] { "قلم زر", "قلم نازنین", "قلم میترا", "نور", "قلم بدر",
				"القلم", "عثمان طه", "کوفی", "کوفی درشت", "نسخ", "نسخ درشت", "عثمان طه2" }, new String[] { "ZAR-New.ttf",
				"B-Nazanin.ttf", "B-Mitra.ttf", "noorehira.ttf", "B-Badr.ttf", "Al-Qalam-New.ttf", "UthmanTN1Ver10.otf",
				"Droid Arabic Kufi.ttf", "Droid Arabic Kufi Bold.ttf", "DroidNaskh-Regular.ttf", "DroidNaskh-Bold.ttf",
				"Scheherazade.ttf" }));
		translation.setOnItemClickListener(new QuranTranslationPickListener(this, selectionDialog));
		selectionDialog.findViewById(R.id.btnSelectClose).setOnClickListener(new QuranCloseListener(this));
		selectionDialog.show();
	}

	/**
	 * Saves, then rebuilds the rows with the new settings through updateDisplay.
	 */
	void applySelection() {
		saveSettings();
		updateDisplay();
	}

	/**
	 * One row per name, mapping name to pickName and text to the text view. texts must be at least
	 * as long as names, or the loop throws.
	 */
	SimpleAdapter pickAdapter(String[] names, String[] texts) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < names.length; i++) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("name", names[i]);
			row.put("text", texts[i]);
			rows.add(row);
		}
		return new SimpleAdapter(this, rows, R.layout.quran_pick_row, new String[] { "name", "text" },
				new int[] { R.id.pickName, R.id.text });
	}

	/** Translation tables (tarjomeh) and "new" for DownloadTarjomeh. */
	void showTranslationPicker() {
		showPicker(
				"select name from tarjomeh order by id", "select tblName from tarjomeh order by id",
				true);
	}

	/** Reciters (gharyList) and "new" for DownloadGhary. */
	void showReciterPicker() {
		showPicker("select gharyName from gharyList order by gid",
				"select gharyTableName from gharyList order by gid", false);
	}

	/**
	 * Both queries use the same order, so name i and value i describe the same row.
	 */
	void showPicker(String namesSql, String textsSql, boolean translation) {
		ArrayList<String> names = dbHelper.queryStrings(namesSql);
		ArrayList<String> texts = dbHelper.queryStrings(textsSql);
		// If either query returns null, both lists restart empty so they stay paired, leaving only
		// the new row.
		if (names == null || texts == null) {
			names = new ArrayList<String>();
			texts = new ArrayList<String>();
		}
		// The new entry is always last, with the value new.
		names.add("\u062c\u062f\u06cc\u062f");
		texts.add("new");
		Dialog dialog = newDialog(R.layout.quran_pick);
		ListView list = (ListView) dialog.findViewById(R.id.lvPick);
		list.setAdapter(pickAdapter(names.toArray(new String[0]), texts.toArray(new String[0])));
		if (translation)
			list.setOnItemClickListener(new TarjomehPickListener(this, dialog));
		else
			list.setOnItemClickListener(new QuranReciterPickListener(this, dialog));
		dialog.show();
	}

	/** The menu of the menu button (TranslationAdapter rows: title and action). */
	void showMenuDialog() {
		Dialog dialog = newDialog(R.layout.quran_pick);
		// titles and actions are paired by index; the action word is each row's second value for
		// QuranMenuPickListener.
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> actions = new ArrayList<String>();
		titles.add("\u0627\u0646\u062a\u062e\u0627\u0628 \u0642\u0644\u0645");
		actions.add("select");
		titles.add("\u0627\u0628\u0632\u0627\u0631 \u0645\u0637\u0627\u0644\u0639\u0647");
		actions.add("right");
		titles.add("\u0627\u0628\u0632\u0627\u0631 \u067e\u062e\u0634");
		actions.add("left");
		titles.add("\u062d\u0627\u0644\u062a \u067e\u062e\u0634");
		actions.add("player");
		titles.add("\u0631\u0627\u0647\u0646\u0645\u0627");
		actions.add("help");
		ListView list = (ListView) dialog.findViewById(R.id.lvPick);
		// Mode 2 when the left bar is shown, else 1.
		list.setAdapter(new TranslationAdapter(this, this, titles, actions, Integer.valueOf(leftShown ? 2 : 1)));
		list.setOnItemClickListener(new QuranMenuPickListener(this, dialog));
		dialog.show();
	}

	/** The settings button: opens or closes the menu popup. */
	void toggleSettingsMenu() {
		// A second press on the settings button closes the open popup.
		if (menuPopup != null && menuPopup.isShowing()) {
			hideMenu();
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.quran_menu, null);
		view.findViewById(R.id.mnuArabic).setOnClickListener(new QuranArabicFontMenuListener(this));
		view.findViewById(R.id.mnuPersian).setOnClickListener(new QuranPersianFontMenuListener(this));
		view.findViewById(R.id.mnuTranslation).setOnClickListener(new QuranTranslationMenuListener(this));
		view.findViewById(R.id.mnuReciter).setOnClickListener(new QuranReciterMenuListener(this));
		view.findViewById(R.id.mnuDownload).setOnClickListener(new QuranDownloadMenuListener(this));
		view.findViewById(R.id.mnuHelp).setOnClickListener(new QuranHelpMenuListener(this));
		view.findViewById(R.id.mnuClose).setOnClickListener(new QuranSettingsMenuCloseListener(this));
		// Focusable, so it takes touches and the back key until it is dismissed.
		menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		menuPopup.showAsDropDown(findViewById(R.id.btnSettings));
		// hideMenu leaves this panel visible; closePanels hides both.
		findViewById(R.id.quranMenuPanel).setVisibility(View.VISIBLE);
	}

	/** A touch on the sura name lists the suras. */
	void handleContentTouch() {
		Dialog dialog = newDialog(R.layout.quran_pick);
		// Rows are added by hand to pickRows and the list view is hidden. Row i shows its number
		// in local digits and the name, while text holds the plain number, for example 3 for the
		// third sura.
		LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.pickRows);
		for (int i = 0; i < suraNames.size(); i++) {
			View row = getLayoutInflater().inflate(R.layout.quran_pick_row, null);
			((TextView) row.findViewById(R.id.pickName)).setText(formatNumber(i + 1) + " " + suraNames.get(i));
			((TextView) row.findViewById(R.id.text)).setText(String.valueOf(i + 1));
			row.setOnClickListener(new ChooseSuraClickListener(this, String.valueOf(i + 1), 0, dialog));
			rows.addView(row);
		}
		dialog.findViewById(R.id.lvPick).setVisibility(View.GONE);
		dialog.show();
	}

	void hideMenu() {
		if (menuPopup != null && menuPopup.isShowing())
			menuPopup.dismiss();
	}

	void closePanels() {
		hideMenu();
		menuPanel.close();
		if (fontPopup != null && fontPopup.isShowing())
			fontPopup.dismiss();
	}

	/** The font popup for the Arabic ("ar") or Persian ("fr") text. */
	void showFontPopup(String language) {
		// Any code other than ar selects the translation text.
		arabicSelected = language.equals("ar");
		View view = getLayoutInflater().inflate(R.layout.quran_font_popup, null);
		view.findViewById(R.id.btnSizeUp).setOnClickListener(new QuranTextSizeUpListener(this));
		view.findViewById(R.id.btnSizeDown).setOnClickListener(new QuranTextSizeDownListener(this));
		view.findViewById(R.id.btnSpaceUp).setOnClickListener(new QuranLineSpacingUpListener(this));
		view.findViewById(R.id.btnSpaceDown).setOnClickListener(new QuranLineSpacingDownListener(this));
		view.findViewById(R.id.btnFontClose).setOnClickListener(new QuranFontPopupCloseListener(this));
		fontPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		fontPopup.setOnDismissListener(new QuranFontPopupDismissListener(this));
		fontPopup.showAtLocation(ayahList, android.view.Gravity.CENTER, 0, 0);
		// The scroll row is kept so showFontValues can return to it after the rows are rebuilt.
		currentPosition = computePosition();
		if (arabicSelected)
			showArabicFontValues(currentPosition);
		else
			showTranslationFontValues(currentPosition);
	}

	void showArabicFontValues(int position) {
		showFontValues(arabicTextSize, arabicLineSpacing, position);
	}

	void showTranslationFontValues(int position) {
		showFontValues(translationTextSize, translationLineSpacing, position);
	}

	/**
	 * Shows size and spacing such as 28 / 1.0, with the size in local digits. For the translation
	 * text, the rows are rebuilt through displayAyeh, which also saves, and the list then scrolls
	 * back to position.
	 */
	void showFontValues(Integer size, double spacing, int position) {
		if (fontPopup != null) {
			View view = fontPopup.getContentView();
			((TextView) view.findViewById(R.id.fontValues)).setText(formatNumber(size) + " / "
					+ String.format("%.1f", spacing));
		}
		if (!arabicSelected && size != null)
			displayAyeh(suraNo, ayehNo);
		ayahList.setSelection(position);
	}

	void bookmarkSelectedAyah() {
		// Stored as sura,ayah under the config name bookmark, for example 2,255. There is only one
		// bookmark, overwritten each time.
		writeConfig("bookmark", suraNo + "," + selectedAyah);
		Toast.makeText(this, "\u0646\u0634\u0627\u0646\u0647 \u06af\u0630\u0627\u0631\u06cc \u0634\u062f", 2000).show();
	}

	void shareSelectedAyah() {
		// Html.fromHtml strips the verse markup, translation included when shown; the sura name
		// and ayah number follow on a new line.
		int row = rowOf(selectedAyah.intValue());
		String text = Html.fromHtml((String) verseTexts.get(row)).toString() + "\n"
				+ (suraNo <= suraNames.size() ? suraNames.get(suraNo - 1) : "") + " " + selectedAyah;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// A chooser with an empty title lets the user pick the receiving app.
		startActivity(Intent.createChooser(intent, ""));
	}

	/** A word link in a verse opens the word dialog, as search does. */
	void onVerseLinkClicked(String verse, String wordId) {
		// Created once with the current font, size, spacing, table and night settings, then reused
		// for later links.
		if (wordLookup == null)
			wordLookup = new WordLookup(this, verseFontName, translationChoice, arabicLineSpacing,
					translationLineSpacing, tarjomehTable, arabicTextSize, translationTextSize, nightMode);
		wordLookup.showLoghat(wordId);
	}

	void reportError(String message) {
		// Uses the application context, so the toast does not depend on this window.
		Toast.makeText(getApplicationContext(), message, 3000).show();
	}

	/**
	 * Static forms, for callers that hold a Quran reference.
	 */
	static void reportError(Quran quran, String message) {
		quran.reportError(message);
	}

	void showMessage(String message) {
		Toast.makeText(this, message, 3000).show();
	}

	static void showMessage(Quran quran, String message) {
		quran.showMessage(message);
	}

	/**
	 * Replaces each link span with a URLSpanNoUnderline over the same range and URL, passing
	 * nightMode along. The same Spannable is changed and returned.
	 */
	static Spannable styleSpannable(Spannable content, boolean nightMode) {
		URLSpan[] spans = content.getSpans(0, content.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = content.getSpanStart(span);
			int end = content.getSpanEnd(span);
			content.removeSpan(span);
			content.setSpan(new URLSpanNoUnderline(span.getURL(), nightMode), start, end, 0);
		}
		return content;
	}

	String formatNumber(Integer number) {
		return toLocalDigits(number.intValue());
	}

	/**
	 * Maps ASCII digits to the Extended Arabic-Indic digits that start at U+06F0 and leaves other
	 * chars, such as a minus sign, as they are. Example: 25 becomes U+06F2 U+06F5.
	 */
	String toLocalDigits(int number) {
		char[] digits = String.valueOf(number).toCharArray();
		for (int i = 0; i < digits.length; i++)
			if (digits[i] >= '0' && digits[i] <= '9')
				digits[i] = (char) ('\u06f0' + (digits[i] - '0'));
		return new String(digits);
	}
}
