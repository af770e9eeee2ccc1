/*
 * Activity for choosing where to open the reading screen. It offers a filterable surah list, page
 * (604), juz (30) and hizb (120) number lists, and text fields for surah, ayah, page, hizb and
 * juz, each wired to its own listener. onResume reads the current surah and ayah from fields 2 and
 * 3 of the comma-separated strConfig row in the config table. saveSelection writes them back into
 * the same fields and then starts the Quran activity. Surah names and search keys come from the
 * soreh table ordered by sid.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class selectPage extends Activity {
	/**
	 * Applies the same replacements as search.performSearch: two letter forms are mapped to one
	 * each, and two invisible marks become spaces.
	 */
	public static String normalizeArabic(final String str) {
		return str.replace('\u06A9', '\u0643').replace('\u06CC', '\u064A')
				.replace('\u200C', ' ').replace('\u200F', ' ');
	}

	Character[] persianDigits = new Character[] { '\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4',
			'\u06f5', '\u06f6', '\u06f7', '\u06f8', '\u06f9' };

	Context context;
	QuranDbHelper dbHelper;

	/**
	 * Builds the digits from the least significant end. For 305, 5 and then 0 are prepended, and
	 * the loop stops with 3 left, which is prepended last. 0 skips the loop and gives a single
	 * digit.
	 */
	public final String toPersianNumber(final Integer number) {
		Integer remaining = number;
		String ret = "";
		int digit;
		while (remaining / 10 > 0) {
			digit = remaining % 10;
			remaining = remaining / 10;
			ret = persianDigits[digit] + ret;
		}
		ret = persianDigits[remaining] + ret;
		return ret;
	}

	Integer selectedAyah = 0;
	Integer selectedSurah = 0;
	boolean initialized = true;
	/**
	 * surahNames[i] and surahSearchKeys[i] belong to surah i+1; surahNumbers holds "1" to "114" as
	 * strings.
	 */
	ArrayList surahNames = new ArrayList();
	ArrayList surahNumbers = new ArrayList();

	ArrayList filteredSurahNames = new ArrayList();
	ArrayList filteredSurahNumbers = new ArrayList();

	ArrayList surahSearchKeys = new ArrayList();

	public final void saveSelection(final Integer sura, final Integer ayah) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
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
				str = "";
			}
		} catch (final Exception err) {
			str = "";
		}
		// Only indexes 2 and 3 change, and the rest are rejoined in order, e.g. "a,b,5,7,c" with 2
		// and 255 becomes "a,b,2,255,c". A missing or short value is padded with empty fields.
		String[] values = str.split(",");
		// Splitting with limit -1 keeps trailing empty fields, so an empty str yields four empty
		// fields and indexes 2 and 3 exist.
		if (values.length < 4)
			values = (str + ",,,").split(",", -1);
		values[2] = String.valueOf(sura);
		values[3] = String.valueOf(ayah);
		str = values[0];
		for (int i = 1; i < values.length; i++) {
			str += "," + values[i];
		}

		try {
			final ContentValues valuese = new ContentValues();
			valuese.put("value", str);
			db.update("config", valuese, "name=?",
					new String[] { "strConfig" });
		} catch (final Exception err2) {
			Toast.makeText(context, err2.toString(), 3000).show();
		}

		// The reading screen is started even when saving failed.
		startActivity(new Intent(this, Quran.class));
	}

	ListView surahListView;
	ListView pageListView;
	ListView hizbListView;
	ListView juzListView;
	LayoutInflater inflater;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabs);
		this.context = this;
		dbHelper = new QuranDbHelper(this);
		initialized = true;
		try {
			if (surahNames == null) {
				surahNames = new ArrayList();
			}
			if (surahSearchKeys == null) {
				surahSearchKeys = new ArrayList();
			}
			// surahNames starts empty, so every onCreate queries soreh. Ordering by sid makes
			// position i match surah number i+1.
			if (surahNames.size() < 114) {
				surahNames = dbHelper
						.queryStrings("select name as dd from soreh order by sid");
				surahSearchKeys = dbHelper
						.queryStrings("select search as dd from soreh order by sid");
				// Adds the numbers 1 through 114, one per expected surah row.
				for (int i = 1; i < 115; i++) {
					surahNumbers.add(String.valueOf(i));
				}
			}
			surahListView = (ListView) this
					.findViewById(R.id.lstSurahs);
			surahListView.setAdapter(new SurahAdapter(this,
					getApplicationContext(), surahNumbers,
					surahNames, selectedSurah));
			surahListView.setDivider(null);
			surahListView
					.setOnItemClickListener(new SurahItemClickListener(
							this));

			final EditText txtSearchKey = (EditText) findViewById(R.id.txtSearchKey);
			txtSearchKey.addTextChangedListener(new FilterListWatcher(this,
					txtSearchKey));

			pageListView = (ListView) this
					.findViewById(R.id.lstPage);
			final NumberAdapter adapterPage = new NumberAdapter(this,
					this, 604);
			pageListView.setAdapter(adapterPage);
			pageListView.setDivider(null);
			pageListView.setOnItemClickListener(new PageItemClickListener(
					this));

			juzListView = (ListView) this
					.findViewById(R.id.lstJuz);
			final NumberAdapter adapterJuz = new NumberAdapter(this,
					this, 30);
			juzListView.setDivider(null);
			juzListView.setAdapter(adapterJuz);
			juzListView.setOnItemClickListener(new JuzItemClickListener(this));

			hizbListView = (ListView) this
					.findViewById(R.id.lstHizb);
			final NumberAdapter adapterHizb = new NumberAdapter(this,
					this, 120);
			hizbListView.setAdapter(adapterHizb);
			hizbListView.setDivider(null);
			hizbListView.setOnItemClickListener(new HezbItemClickListener(this));

		} catch (final Exception err) {
			try {
				Toast.makeText(context, err.toString(), 2500).show();
			} catch (final Exception err2) {
				Toast.makeText(context, err2.toString(), 2500).show();
			}
		}

		((EditText) findViewById(R.id.txtSore))
				.addTextChangedListener(new SuraNumberWatcher(this));
		((EditText) findViewById(R.id.txtIaye))
				.addTextChangedListener(new AyahNumberWatcher(this));
		((EditText) findViewById(R.id.txtPage))
				.addTextChangedListener(new PageInputWatcher(this));
		((EditText) findViewById(R.id.txtHizb))
				.addTextChangedListener(new HizbInputWatcher(this));
		((EditText) findViewById(R.id.txtJuz))
				.addTextChangedListener(new JuzNumberWatcher(this));
		findViewById(R.id.btnGo).setOnClickListener(new GoToVerseClickListener(this));

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The menu key shows the surah filter field, and the event still goes on to the default
		// handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				((LinearLayout) findViewById(R.id.lytFilterKey))
						.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor;
		String str = "";
		try {
			cursor = db.query("config", new String[] { "value" },
					"name=?", new String[] { "strConfig" }, null, null, null);
			if (cursor.moveToFirst()) {
				str = cursor.getString(0);
				cursor.close();
				// Field 2 is the surah and field 3 the ayah, the same positions saveSelection
				// writes. A missing or non-numeric field stops parsing and leaves the remaining
				// values as they were.
				final String[] values = str.split(",");
				selectedSurah = Integer.valueOf(values[2]);
				selectedAyah = Integer.valueOf(values[3]);
			}
		} catch (final Exception err) {}
		((EditText) findViewById(R.id.txtSore))
				.setText(String.valueOf(selectedSurah));
		((EditText) findViewById(R.id.txtIaye))
				.setText(String.valueOf(selectedAyah));
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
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
}
