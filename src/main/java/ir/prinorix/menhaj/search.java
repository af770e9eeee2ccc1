/*
 * Activity that searches a word table and keeps its state in a name/value config table. onResume
 * reads three rows and inserts defaults for missing ones: strStyle (fonts, sizes, spacing,
 * keep-screen-on), strConfig (translation table from field 16) and strSearch (query, selected
 * position and scroll position joined by "###"). onPause writes strSearch back. performSearch
 * normalizes the text, queries tbloghat for matching loid/loghat rows and fills resultList, adding
 * negative-id rows when nothing matches. showLoghat builds a WordLookup from the loaded style
 * values on its first call.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class search extends Activity {
	static LayoutInflater inflater = null;

	public static void logMessage(final String str) {
		Log.d("", "log:" + str);
	}

	EditText searchInput;
	ListView resultList;
	Typeface textTypeface;
	Typeface secondaryTypeface;

	QuranDbHelper dbHelper;

	final Context context = this;
	/**
	 * Read from the isValid preference in onCreate.
	 */
	Boolean validated = false;

	WordLookup wordLookup = null;

	/**
	 * Parallel lists: resultIds[i] is the loid shown with resultTexts[i]. Negative ids mark the
	 * extra rows that performSearch adds.
	 */
	ArrayList resultIds = new ArrayList();
	ArrayList resultTexts = new ArrayList();
	String searchText = "";
	/**
	 * Restored from strSearch and reset to -1 whenever the query changes.
	 */
	Integer selectedPosition = -1;
	/**
	 * First visible row of resultList; onPause saves it.
	 */
	Integer scrollPosition = 0;
	Integer lastIndex = -1;
	/**
	 * true matches words that start with the query, and false matches the query anywhere in the
	 * word.
	 */
	boolean prefixMatch = true;

	ArrayList cachedItems = null;
	/**
	 * Overwritten from strConfig field 16 in onResume.
	 */
	String translationTable = "taMakarem";
	String styleFont = "noor";
	String defaultReader = "abdoAlbaset";
	String styleLabel = "\u0643\u0628\u064a\u0631\u064a";
	boolean nightMode = false;

	boolean fullScreen = false;
	String primaryFontFile = "ZAR-New.ttf";
	String secondaryFontFile = "B-Nazanin.ttf";

	/**
	 * These style defaults apply when strStyle is missing and are also written into the default
	 * row.
	 */
	Integer fontSize = 28;
	Integer secondaryFontSize = 17;
	double lineSpacing = 1;
	double translationLineSpacing = .9;

	String backgroundColor = "white";
	String highlightColor = "silver";
	String textColor = "black";

	private void showToast(final String msg) {
		Toast.makeText(getApplicationContext(), msg, 3000).show();
	}

	boolean boldText = false;
	boolean keepScreenOn = false;

	boolean pendingSearch = false;
	boolean restored = false;
	int firstSelected = -2;
	int lastSelected = -2;
	String lastQuery = "";
	int selectedId = -1;
	int longClickedId = -1;
	ArrayList extraIds = null;
	ArrayList extraTexts = null;
	Typeface titleTypeface = null;
	Typeface listTypeface = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search);

		// Mode 0 is Context.MODE_PRIVATE.
		validated = getSharedPreferences(main.prefsName, 0).getBoolean("isValid",
				false);

		dbHelper = new QuranDbHelper(this);
		searchInput = (EditText) findViewById(R.id.textSearch);

		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// resultList is set only by performSearch. Before any search it is null, and the catch
			// saves 0.
			scrollPosition = resultList.getFirstVisiblePosition();
		} catch (final Exception err) {
			scrollPosition = 0;
		}
		// The format is query###selectedPosition###scroll, for example "abc###-1###0"; onResume
		// splits it back on "###".
		final String save = searchText + "###" + selectedPosition + "###"
				+ scrollPosition;
		try {
			final SQLiteDatabase db = dbHelper.getWritableDatabase();
			final ContentValues values = new ContentValues();
			values.put("value", save);
			// update only changes an existing strSearch row; onResume inserts that row when it is
			// missing.
			db.update("config", values, "name=?",
					new String[] { "strSearch" });
		} catch (final Exception err) {
			showToast(err.toString());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Style, config and search state are read in separate try blocks, so a failure in one
			// still lets the later ones run.
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor;
			String str = "";
			try {
				cursor = db.query("config", new String[] { "value" },
						"name=?", new String[] { "strStyle" }, null,
						null, null);
				if (cursor.moveToFirst()) {
					str = cursor.getString(0);
					cursor.close();
				} else {
					cursor.close();
					// Default style row, written when none exists, e.g.
					// "ZAR-New.ttf,B-Nazanin.ttf,28,17,1.0,0.9,false,false,white". Fields 0 and 1
					// are fonts, 2 and 3 sizes, 4 line spacing, 5 translation spacing, 7
					// keep-screen-on. Index 6 is not read by the parser below.
					str = primaryFontFile + "," + secondaryFontFile + ","
							+ fontSize + ","
							+ secondaryFontSize + "," + lineSpacing
							+ "," + translationLineSpacing + ","
							+ String.valueOf(boldText) + ","
							+ String.valueOf(keepScreenOn) + ","
							+ backgroundColor;

					// The default row is stored so that later resumes read it instead of
					// rebuilding it.
					db = dbHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("name", "strStyle");
					values.put("value", str);
					db.insert("config", null, values);
				}
			} catch (Exception ignore) {
			}
			// The default string splits into 9 fields, so index 7 gives keepScreenOn.
			final String[] values = str.split(",");
			try {
				if (values.length >= 5) {
					primaryFontFile = values[0];
					secondaryFontFile = values[1];
					fontSize = Integer.valueOf(values[2]);
					secondaryFontSize = Integer.valueOf(values[3]);
					// The float values widen into the double fields.
					lineSpacing = Float.valueOf(values[4]);
					translationLineSpacing = Float.valueOf(values[5]);
					keepScreenOn = Boolean
							.valueOf(values[7]);
					// The flag is only added here; a false value does not clear a flag set
					// earlier.
					if (keepScreenOn) {
						getWindow().addFlags(
								android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				}
			} catch (Exception err2) {
				Toast.makeText(this, "ss:" + err2.toString() + "   " + str,
						3500).show();
			}
		} catch (Exception err) {
			try {
				Toast.makeText(this, err.toString(), 3000).show();
			} catch (Exception err2) {
				Toast.makeText(getApplicationContext(), err2.toString(), 3000)
						.show();
			}
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor;
		String str = "";
		try {
			cursor = db.query("config", new String[] { "value" },
					"name=?", new String[] { "strConfig" }, null,
					null, null);
			if (cursor.moveToFirst()) {
				str = cursor.getString(0);
				cursor.close();
			} else {
				cursor.close();
				final ContentValues values = new ContentValues();
				values.put("name", "strConfig");
				values.put("value", "");
				db.insert("config", null, values);
			}
		} catch (Exception err) {
			try {
				// A failing query is taken to mean the config table is missing, so it is created.
				// str stays empty and translationTable keeps its value.
				db = dbHelper.getWritableDatabase();
				db.execSQL("CREATE TABLE config (name TEXT,value TEXT)");
			} catch (Exception err2) {
				showToast(err2.toString());
			}
		}
		try {
			if (str != "") {
				// The translation table is field 16 of strConfig. An empty field falls back to the
				// default, and any parse failure keeps the current translationTable.
				translationTable = str.split(",")[16];
				if (translationTable.equals("")) {
					translationTable = "taMakarem";
				}
			}
		} catch (Exception err) {
		}

		try {
			db = dbHelper.getWritableDatabase();
			String value = "";
			try {
				cursor = db.query("config", new String[] { "value" },
						"name=?", new String[] { "strSearch" }, null, null,
						null);
				if (cursor.moveToFirst()) {
					value = cursor.getString(0);
					cursor.close();
				} else {
					cursor.close();
					// With no saved row, the current fields are stored, which on a fresh activity
					// gives "###-1###0".
					value = searchText + "###" + selectedPosition + "###"
							+ scrollPosition;
					final ContentValues values0 = new ContentValues();
					values0.put("name", "strSearch");
					values0.put("value", value);
					db.insert("config", null, values0);
				}
			} catch (Exception err) {}

			// "###-1###0" splits into "", "-1" and "0", so three fields come back and an empty
			// query is restored too.
			final String[] values = value.split("###");
			try {
				if (values.length >= 3) {
					searchText = values[0];
					selectedPosition = Integer.valueOf(values[1]);
					scrollPosition = Integer.valueOf(values[2]);
					searchInput.setText(searchText);
					// Puts the cursor at the end of the restored text.
					searchInput.setSelection(searchText.length());
				}
			} catch (Exception err2) {
				Toast.makeText(this, "ss:" + err2.toString() + "   " + value,
						3500).show();
			}
		} catch (Exception err) {
			Toast.makeText(this, err.toString(), 3000).show();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Failures in analytics start and stop are ignored so they cannot stop the activity.
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception e) {}

	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {}
	}

	/**
	 * The word lookup is built once, with the style values current at the first call. Later changes
	 * loaded in onResume do not reach it.
	 */
	public final void showLoghat(final String entry, final String wordId) {
		if (wordLookup == null) {
			wordLookup = new WordLookup(this, primaryFontFile,
					secondaryFontFile, lineSpacing,
					translationLineSpacing, translationTable, fontSize, secondaryFontSize,
					boldText);
		}
		wordLookup.showLoghat(wordId);
	}

	@SuppressWarnings("unchecked")
	public final void performSearch(final String str) {
		Cursor c = null;
		// unify Arabic/Persian letter forms and drop invisible marks before matching
		final String txt = str.replace('\u06A9', '\u0643')
				.replace('\u06CC', '\u064A').replace('\u200C', ' ')
				.replace('\u200F', ' ');
		// Selection and scroll are kept only when the normalized text equals the previous query.
		if (!txt.equals(searchText)) {
			selectedPosition = -1;
			searchText = txt;
			scrollPosition = 0;
		}
		resultIds.clear();
		resultTexts.clear();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// A trailing % matches words that start with txt, and the other branch wraps txt in %
			// to match it anywhere. Only rows with repeat>0 are listed.
			if (prefixMatch) {
				c = db.rawQuery(
						"select loid,loghat from tbloghat where search like ? and repeat>0",
						new String[] { txt + "%" });
			} else {
				c = db.rawQuery(
						"select loid,loghat from tbloghat where search like ? and repeat>0",
						new String[] { "%" + txt + "%" });
			}
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						resultIds.add(c.getInt(0));
						resultTexts.add(c.getString(1));
					} while (c.moveToNext());
				}
			}
		} catch (final Exception e) {
			// On error the lists are left empty and the ListView is not rebuilt.
			resultIds.clear();
			resultTexts.clear();
			showToast(e.toString());
			return;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		// With no hits, the list gets rows with ids -1, -2 and -4. A -3 row goes before -4 when
		// the trimmed text in searchInput is longer than 3 characters.
		if (resultIds.size() == 0) {
			Toast.makeText(getApplicationContext(), "\u0645\u0648\u0631\u062f\u064a \u067e\u064a\u062f\u0627 \u0646\u0634\u062f", 1500)
					.show();
			resultIds.add(-1);
			resultTexts.add("(\u0645\u0648\u0631\u062f\u064a \u067e\u064a\u062f\u0627 \u0646\u0634\u062f)");
			resultIds.add(-2);
			resultTexts.add("(\u062c\u0633\u062a\u062c\u0648 \u0628\u0627 \u0627\u0644\u0641 \u0644\u0627\u0645)");
			if (searchInput.getText().toString().trim().length() > 3) {
				resultIds.add(-3);
				resultTexts.add("(\u062c\u0633\u062a\u062c\u0648 \u0628\u062f\u0648\u0646 \u0627\u0644\u0641 \u0644\u0627\u0645)");
			}
			resultIds.add(-4);
			resultTexts.add("(\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u062a\u0631\u0643\u064a\u0628)");
		} else if (!prefixMatch) {
			// In match-anywhere mode a -5 row is put first, above the real results.
			resultIds.add(0, -5);
			resultTexts.add(0, "(\u062c\u0633\u062a\u062c\u0648 \u0627\u0632 \u0627\u0628\u062a\u062f\u0627\u064a \u0643\u0644\u0645\u0647)");
		}
		// The adapter and both listeners are rebuilt on every search.
		resultList = (ListView) findViewById(R.id.list);
		resultList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		final SearchResultAdapter sra = new SearchResultAdapter(this,
				search.this, resultIds, resultTexts);
		resultList.setAdapter(sra);
		resultList.setOnItemClickListener(new SearchResultClickListener(this));
		resultList.setOnItemLongClickListener(new IgnoreLongClickListener(this));
		try {
			// A saved scroll below 3 goes back to the top, so 2 becomes 0.
			if (scrollPosition < 3) {
				scrollPosition = 0;
			}
			resultList.setSelection(scrollPosition);
		} catch (final Exception err2) {
			Toast.makeText(getApplicationContext(), err2.toString(), 5000)
					.show();
		}
	}
}
