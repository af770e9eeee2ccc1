/*
 * Shows popups for a tbloghat entry id and for the verses that use it, all driven from one
 * WordLookup instance. showLoghat builds the details dialog. Its buttons lead either to
 * showDialog, which pages through verses found by getVerseIds using showVerse, or to
 * loadRelatedWords followed by showRelatedWords. The current id, verse list and index live in
 * shared fields, while each dialog also keeps its own id and position in hidden text views, so the
 * listeners compare the two before acting. openSelectedVerse ends in saveAndOpenQuran, which
 * stores the target position or jumps inside a Quran activity.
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
import android.text.Html;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public final class WordLookup {
	/**
	 * Static, so it applies across instances: while set, the next showLoghat call clears it and
	 * returns without doing anything else.
	 */
	public static boolean skipNextLookup = false;
	String verseFontPath = "";
	String translationFontPath = "";
	/**
	 * Static and overwritten by each constructor; showToast and every dialog use whichever context
	 * was stored last.
	 */
	static Context context = null;
	QuranDbHelper dbHelper;
	double lineSpacing, translationLineSpacing;
	
	/**
	 * Read once in the constructor; when true, showDialog and showRelatedWords skip the
	 * PurchasePrompt check.
	 */
	boolean validated = false;
	/**
	 * Zero-based position into verseIds. showVerse recomputes it from the dialog's txtVerseNo view
	 * instead of trusting this field.
	 */
	int verseIndex = -1;
	/**
	 * Holds qid strings from getVerseIds for the current loghatId, or null when none were found.
	 */
	ArrayList verseIds = null;
	static LayoutInflater inflater = null;
	Typeface primaryFont, secondaryFont, nazaninFont;
	Integer textSize = 28;
	Integer translationTextSize = 47;
	
	String translationColumn = "";
	boolean nightMode = false;
	/**
	 * A loghatId of -2 marks no valid entry, as set after a failed parse in showLoghat. rootId is
	 * the entry's risheid, or loghatId itself when risheid is -1.
	 */
	int loghatId = -2, rootId = -1;
	String loghatText = "";
	/**
	 * Holds String[]{loid, loghat, tarjomeh} entries filled by loadRelatedWords.
	 */
	ArrayList relatedWords = null;

	public WordLookup(Context context, String verseFontPath,
			String translationFontPath, double lineSpacing,
			double translationLineSpacing, String translationColumn,
			Integer textSize, Integer translationTextSize, boolean nightMode) {
		WordLookup.context = context;
		this.verseFontPath = verseFontPath;
		this.translationFontPath = translationFontPath;
		this.lineSpacing = lineSpacing;
		this.translationLineSpacing = translationLineSpacing;
		this.translationColumn = translationColumn;
		this.textSize = textSize;
		this.translationTextSize = translationTextSize;
		this.nightMode = nightMode;

		// Each font is created once per instance here and reused by every dialog this instance
		// builds.
		dbHelper = new QuranDbHelper(WordLookup.context); 
		primaryFont = Typeface.createFromAsset(WordLookup.context.getAssets(),
				this.verseFontPath);
		secondaryFont = Typeface.createFromAsset(WordLookup.context.getAssets(), translationFontPath);
		nazaninFont = Typeface.createFromAsset(WordLookup.context.getAssets(),	"B-Nazanin.ttf");

		// The isValid flag under main.prefsName defaults to false when it has never been stored.
		SharedPreferences prefs = WordLookup.context.getSharedPreferences(main.prefsName, 0);
		this.validated = prefs.getBoolean("isValid", false);
		
	}

	/**
	 * Swaps every URLSpan for a URLSpanNoUnderline over the same range with the same URL, passing
	 * nightMode along. The Spannable is changed in place and is also returned.
	 */
	private static Spannable replaceUrlSpans(Spannable content,
			boolean nightMode) {
		URLSpan[] spans = content.getSpans(0, content.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = content.getSpanStart(span);
			int end = content.getSpanEnd(span);
			content.removeSpan(span);
			span = new URLSpanNoUnderline(span.getURL(), nightMode);
			content.setSpan(span, start, end, 0);
		}
		return content;
	}

	/**
	 * Centers the dialog content by editing the layout params of the decor view's first child; the
	 * cast requires those params to be FrameLayout.LayoutParams.
	 */
	private static void centerDialog(Dialog dialog) {
		ViewGroup group = (ViewGroup) dialog.getWindow().getDecorView();
		View view = group.getChildAt(0);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		view.setLayoutParams(params);
	}

	/**
	 * Moves by index (-1, 0 or +1 from the callers) relative to the position stored in txtVerseNo,
	 * clamps the result to verseIds and sets Prev/Next to match. It then fills the verse html, the
	 * source line and the translation. Example with five ids: a stored 4 plus 1 gives 5, which is
	 * clamped to 4 with Next disabled; a stored 0 minus 1 gives -1, which is clamped to 0 with
	 * Prev disabled.
	 */
	void showVerse(Dialog dialog, int index) {
		Button next, prev;

		try {
			verseIndex = Integer
					.valueOf(((TextView) dialog.findViewById(R.id.txtVerseNo)).getText().toString());
			verseIndex += index;
		} catch (Exception e) {
			verseIndex = 0;
		}
		// verseIds must be non-null here; an empty list leaves the dialog untouched.
		if (verseIds.size() > 0) {
			next = (Button) dialog.findViewById(R.id.btnNext);
			prev = (Button) dialog.findViewById(R.id.btnPrev);

			prev.setEnabled(true);
			next.setEnabled(true);

			if (verseIndex >= verseIds.size() - 1) {
				verseIndex = verseIds.size() - 1;
				prev.setEnabled(true);
				next.setEnabled(false);
			}
			if (verseIndex <= 0) {
				verseIndex = 0;
				next.setEnabled(true);
				prev.setEnabled(false);
			}
			// A single verse overrides both earlier cases, so neither button is active.
			if (verseIds.size() == 1) {
				verseIndex = 0;
				next.setEnabled(false);
				prev.setEnabled(false);
			}

			((TextView) dialog.findViewById(R.id.txtVerseNo)).setText(""
					+ verseIndex);
			// Writing the index back into txtVerseNo just above is what lets the next click
			// continue from here. The counter is one-based, so index 2 of 5 reads 3/5.
			String counter = (verseIndex + 1) + "/" + verseIds.size();
			String html = "";
			String info = "";
			// values holds htmlstr and ayeh in that order, or is null when no row has this qid; in
			// that case html stays empty and the source line is not updated.
			String[] values = dbHelper.queryFirstRow("htmlstr", new String[] {
					"htmlstr", "ayeh" }, "qid=?",
					new String[] { (String) verseIds.get(verseIndex) }, null,
					null, null);
			if (values != null) {
				html = values[0];
				String aye = values[1];

				String sure = "";
				// The name comes from the soreh row whose startId to EndId range contains this
				// qid; with no such row, sure stays empty.
				String[] valuesS = dbHelper.queryFirstRow("soreh",
						new String[] { "name" }, "startId<=? and EndId>=?",
						new String[] {
								(String) verseIds.get(verseIndex),
								(String) verseIds.get(verseIndex) }, null,
						null, null);
				if (valuesS != null) {
					sure = valuesS[0];
				}

				info = counter + " \u0633\u0648\u0631\u0647 " + sure + " \u0622\u064a\u0647 "
						+ aye;
				((TextView) dialog.findViewById(R.id.txtFrom)).setText(info);
				((TextView) dialog.findViewById(R.id.txtFrom))
						.setTypeface(nazaninFont);
				((TextView) dialog.findViewById(R.id.txtTarjomeh))
						.setTypeface(secondaryFont);
				((Button) dialog.findViewById(R.id.btnPrev))
						.setTypeface(secondaryFont);
				((Button) dialog.findViewById(R.id.btnCopy))
						.setTypeface(secondaryFont);
				((Button) dialog.findViewById(R.id.btnNext))
						.setTypeface(secondaryFont);

				((TextView) dialog.findViewById(R.id.txtFrom))
						.setOnClickListener(new VerseTextClickListener(this, dialog));
			}
			TextView txtHtml = (TextView) dialog.findViewById(R.id.txtHtml);
			// The same value is passed as both the extra spacing and the multiplier, and this is
			// reapplied on every verse change.
			txtHtml.setLineSpacing((float) lineSpacing, (float) lineSpacing);
			TextView txtTarjomeh = (TextView) dialog
					.findViewById(R.id.txtTarjomeh);
			txtTarjomeh.setLineSpacing((float) translationLineSpacing,
					(float) translationLineSpacing);

			String tarjomeh = "";
			// An empty translationColumn hides the translation view. Otherwise tarjomeh is read
			// from the table named by translationColumn, and it stays empty if no row matches.
			if (translationColumn.equals("")) {
				txtTarjomeh.setVisibility(View.GONE);
			} else {
				values = dbHelper.queryFirstRow(translationColumn,
						new String[] { "tarjomeh" }, "qid=?",
						new String[] { (String) verseIds.get(verseIndex) },
						null, null, null);
				if (values != null) {
					tarjomeh = values[0];
				}
			}
			// the looked-up word's link code (char 200 + id) switches from ".b" to ".r"
			String code = (char) (200 + loghatId) + ".b";
			html = html.replace(code, (char) (200 + loghatId) + ".r");

			// Colors are only set in night mode; otherwise the layout's own colors remain.
			if (nightMode) {
				txtHtml.setBackgroundColor(Color.rgb(60, 60, 60));
				txtTarjomeh.setBackgroundColor(Color.DKGRAY);
				txtTarjomeh.setTextColor(Color.WHITE);
			}
			txtHtml.setTypeface(primaryFont);
			// The cast relies on the result of Html.fromHtml also being Spannable, so that
			// replaceUrlSpans can edit its spans.
			Spannable spannable = (Spannable) Html.fromHtml(html);
			txtHtml.setTextSize(textSize);
			txtHtml.setText(replaceUrlSpans(spannable, nightMode));
			// Taps in the verse text are handled by the movement method from
			// LinkClickMovement.withContext, built with the static context.
			txtHtml.setMovementMethod(LinkClickMovement.withContext(context));
			txtTarjomeh.setTypeface(secondaryFont);
			txtTarjomeh.setTextSize(translationTextSize);
			txtTarjomeh.setText(tarjomeh);
		}
	}

	/**
	 * Opens the verse currently shown in the dialog. The dialog's stored id is compared with the
	 * shared loghatId first, because another dialog may have changed it, and verseIds is rebuilt
	 * only on a mismatch. The index, the sid from aayat and the ayeh from htmlstr are then passed
	 * to saveAndOpenQuran. Any failure, such as an index outside the list, is only logged.
	 */
	void openSelectedVerse(Dialog dialog) {
		Integer loid  = Integer.valueOf(((TextView) dialog.findViewById(R.id.txtloghatId)).getText().toString());
		if (loid != loghatId) {
			loghatId = loid;
			verseIds = getVerseIds(loghatId);
		}
		try {
			verseIndex = Integer.valueOf(((TextView) dialog.findViewById(R.id.txtVerseNo)).getText().toString());
			// The qid is concatenated into the SQL, so it must be the numeric string that
			// getVerseIds stored.
			int sid = dbHelper.queryInt("select sid from aayat where qid=" + (String)verseIds.get(verseIndex));
			int aye = dbHelper.queryInt("select ayeh from htmlstr where qid=" + (String)verseIds.get(verseIndex));
			Log.d("", "aaaaaaaaaaa=sid=" + sid + "  aye=" + aye);
			saveAndOpenQuran(sid,aye);
		} catch(Exception ex) {
			Log.d("", "aaaaaaaaaaa=ex=" + ex.toString());
		}
	}

	/**
	 * Opens the paged verse dialog for loghatId, but only when validated is true or
	 * PurchasePrompt.showPeriodicPrompt returns true. The id is written into the dialog's
	 * txtloghatId so the button listeners can later tell whether the shared loghatId has moved on.
	 */
	public void showDialog() {
		if (validated || PurchasePrompt.showPeriodicPrompt(context)) {
			Dialog dialog;
			Button next, prev, back;

			LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.word_lookup_dialog, null);

			dialog = new Dialog(context);
			dialog.setContentView(layout);
			dialog.setCancelable(true);

			next = (Button) dialog.findViewById(R.id.btnNext);
			prev = (Button) dialog.findViewById(R.id.btnPrev);
			back = (Button) dialog.findViewById(R.id.btnBack);

			((TextView) dialog.findViewById(R.id.txtloghatId)).setText(""	+ loghatId);
			try {
				verseIds = getVerseIds(loghatId);
				// getVerseIds returns null both for no matching rows and after a caught query
				// error; the dialog is then never shown.
				if (verseIds == null) {
					Toast.makeText(context, "\u0622\u064a\u0647 \u0645\u0631\u062a\u0628\u0637 \u0628\u0627 \u0627\u064a\u0646 \u0643\u0644\u0645\u0647 \u067e\u064a\u062f\u0627 \u0646\u0634\u062f!",	2500).show();
					dialog.dismiss();
					return;
				} else if (verseIds.size() > 0) {
					// showVerse reads the still-empty txtVerseNo and so starts at index 0 through
					// its fallback.
					verseIndex = 0;
					showVerse(dialog, 0);
				}

			} catch (Exception ex) {
				WordLookup.showToast("ssss121:" + ex.toString());
			}

			// The buttons are wired even if showVerse threw, because that exception is caught just
			// above.
			Button copy = (Button) dialog.findViewById(R.id.btnCopy);
			copy.setOnClickListener(new WordLookupVersesCloseListener(dialog));

			next.setOnClickListener(new ShowNextVerseListener(this, dialog));

			prev.setOnClickListener(new PreviousVerseListener(this, dialog));

			// The back button keeps a WordLookupOpenVerseListener but is hidden.
			back.setVisibility(View.GONE);
			back.setOnClickListener(new WordLookupOpenVerseListener(this, dialog));
			
			centerDialog(dialog);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
		}
	}

	/**
	 * Uses the static context, so a WordLookup must have been constructed first.
	 */
	public static void showToast(String msg) {
		Toast.makeText(context, msg, 3000).show();
	}
	
	/**
	 * Moves to a soreh id and ayeh. The first branch records them in the config row named
	 * strConfig and starts the Quran activity. The other branch calls goToAyeh on the context,
	 * which must then be a Quran instance, and restarts that activity.
	 */
	private void saveAndOpenQuran(Integer sid, Integer ayeh) {
		if (context.getClass().getName() != Quran.class.getName()) {
			// dbHelper is replaced with a fresh helper on the same context before the write.
			dbHelper = new QuranDbHelper(context);
			SQLiteDatabase db;
			String strConfig = "";

			db = dbHelper.getWritableDatabase();
			try {
				String table = "config";
				String[] columns = new String[] { "value" };
				String selection = "name=?";
				String[] selectionArgs = new String[] { "strConfig" };

				Cursor c = db.query(table, columns, selection, selectionArgs,
						null, null, null);
				// When no strConfig row exists, an empty one is inserted so the update below has a
				// row to change, and strConfig stays empty.
				if (c.moveToFirst()) {
					strConfig = c.getString(0);
					c.close();
				} else {
					c.close();
					ContentValues cv = new ContentValues(); 
					cv.put("name", "strConfig"); 
					cv.put("value", ""); 
					db.insert("config", null, cv);
				}

			} catch (Exception ex) {
				// Any read failure also falls back to an empty value, which the padding below
				// turns into four empty fields.
				strConfig = "";
			}

			// strConfig is comma separated; fields 2 and 3 hold the sura and ayeh to open. A missing
			// or short value is padded with empty fields up to them.
			String[] line = strConfig.split(",");
			// Example: "x,y" becomes "x,y,,,", which splits with limit -1 into five fields, so
			// indexes 2 and 3 exist.
			if (line.length < 4)
				line = (strConfig + ",,,").split(",", -1);
			line[2] = String.valueOf(sid);
			line[3] = String.valueOf(ayeh);
			// Rejoins the fields. Example: "a,b,c,d,e" with sid 2 and ayeh 5 becomes "a,b,2,5,e".
			// split drops trailing empty fields, so a trailing comma of a full value is not kept.
			String newStrConfig = line[0];
			for (int i = 1; i < line.length; i++) {
				newStrConfig = newStrConfig + "," + line[i];
			}
			try {
				ContentValues cv = new ContentValues(); 
				cv.put("value", newStrConfig);
				// A failed update is only shown as a toast; the Quran activity is still started.
				db.update("config", cv, "name=?", new String[] {"strConfig"});
			} catch (Exception ex) {
				Toast.makeText(context, ex.toString(), 3000).show();
			}

			Intent intent = new Intent(context, Quran.class);
			context.startActivity(intent);
		} else {
			((Quran) context).goToAyeh(sid, ayeh - 1);
			// goToAyeh above gets a zero-based ayeh (ayeh - 1). The activity then starts a new
			// instance of its own class and finishes the current one.
			Activity activity = (Activity) context;
			Intent intent = new Intent();
			intent.setClass(activity, activity.getClass());
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * Fills relatedWords with the entries that share the root of loghatId. The field is cleared to
	 * null first, so a missing root or no matching rows leaves it null, which showRelatedWords
	 * reports as a toast. Example: if loid 12 has risheid 7 and row 7 has a repeat of 3, the list
	 * starts with row 7 and continues with every row whose risheid is 7.
	 */
	void loadRelatedWords() {
		try {
			Cursor cursor = null;
			relatedWords = null;
			int wordRootId = dbHelper.queryInt("select risheid from tbloghat where loid="	+ loghatId);
			// A result of -1 makes the entry its own root; a root id of zero or below skips the
			// whole lookup.
			if (wordRootId == -1) {
				wordRootId = loghatId;
			}
			if (wordRootId > 0) {
				String[] rootWord = null;

				if (wordRootId > 0) {
					try {
						rootWord = dbHelper.querySingleRow("select loghat,tarjomeh,repeat from tbloghat where loid="+ wordRootId);
					} catch (Exception e1) {
						Toast.makeText(context,
								loghatId + "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0644\u063a\u062a \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u067e\u064a\u062f\u0627 \u0646\u0634\u062f!", 2500)
								.show();
						return;
					}
				}

				try {
					String[] columns = new String[] { "loid", "loghat", "tarjomeh" };
					// Rows are matched through a bound risheid argument, and each becomes
					// String[]{loid, loghat, tarjomeh}, the same shape as the root entry.
					cursor = dbHelper.getReadableDatabase().query("tbloghat", columns, "risheid=?",	new String[] { String.valueOf(wordRootId) }, null, null,	null);
					if (cursor.moveToFirst()) {
						relatedWords = new ArrayList();
						// The root is listed first only when its repeat count is positive; a
						// non-numeric repeat throws and is reported by the catch below.
						if (rootWord != null) {
							if (rootWord.length > 0) {
								if (Integer.valueOf(rootWord[2]) > 0) {
									String[] rootEntry = {
											String.valueOf(wordRootId),
											rootWord[0],
											rootWord[1] };
									relatedWords.add(rootEntry);
								}
							}
						}
						do {
							String[] item = {
									cursor.getString(0),
									cursor.getString(1),
									cursor.getString(2) };
							relatedWords.add(item);
						} while (cursor.moveToNext());

					}
				} catch (Exception ex) {
					WordLookup.showToast(ex.toString());
				} finally {
					// The cursor is closed even after an error; it stays null if the query itself
					// threw.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		} catch (Exception ex) {
			Toast.makeText(context, ex.toString(), 2500).show();
		}
	}

	/**
	 * Shows relatedWords from the last loadRelatedWords call in a list dialog titled with
	 * loghatText, under the same validated or PurchasePrompt condition as showDialog. Taps on rows
	 * go to a RelatedWordPickListener holding this instance.
	 */
	void showRelatedWords() {
		if (validated || PurchasePrompt.showPeriodicPrompt(context)) {
			if (relatedWords == null) {
				Toast.makeText(context, "\u0643\u0644\u0645\u0627\u062a \u0645\u0631\u062a\u0628\u0637 \u0628\u0627 \u0627\u064a\u0646 \u0643\u0644\u0645\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f", 2500).show();
			} else {
				Dialog dialog;
				StringRowAdapter adapter;
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.related_words, null);

				dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(layout);
				((TextView) dialog.findViewById(R.id.wrrrrrr))
						.setText("" + loghatText);
				dialog.setCancelable(true);
				((TextView) dialog.findViewById(R.id.wrrrrrr))
						.setTypeface(primaryFont);
				ListView list = (ListView) dialog.findViewById(R.id.Repetitiveloghat);

				adapter = new StringRowAdapter(this, dialog
						.getContext(), relatedWords);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new RelatedWordPickListener(this));
				centerDialog(dialog);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
			}
		}
	}

	/**
	 * Returns the qid values, as strings in qid order, of aayat rows whose strloid contains the id
	 * between commas. It returns null when nothing matches or the query fails, and never returns
	 * an empty list. Example: id 5 matches ",3,5,9," but not ",15," and not a value without a
	 * comma before the 5.
	 */
	public final ArrayList getVerseIds(Integer id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String query = "";
		ArrayList<String> list = null;
		db = dbHelper.getReadableDatabase();
		try {
			query = "select qid from aayat where strloid like '%," + id
					+ ",%' order by qid";
			cursor = db.rawQuery(query, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					ArrayList<String> rows = new ArrayList<String>();
					String idd;
					do {
						idd = cursor.getString(0);
						rows.add(idd);
					} while (cursor.moveToNext());
					list = rows;
				}
			}
		} catch (Exception ex) {
			WordLookup.showToast(ex.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	public final void showLoghat(String id) {
		// While the flag is set, one call is swallowed and the flag is cleared.
		if (skipNextLookup) {
			skipNextLookup = false;
			return;
		} 
		try {
			loghatId = Integer.valueOf(id);
		} catch (Exception ex) {
			// A non-numeric id stores -2 and shows nothing.
			loghatId = -2;
			return;
		}
		String[] values;
		try {
			String query = "select loghat,tarjomeh,risheid,repeat from tbloghat where loid="	+ loghatId;
			values = dbHelper.querySingleRow(query);
			// When no row exists for the id the method returns silently, and loghatId keeps the
			// new id.
			if (values == null) {
				return;
			}
		} catch (Exception ex) {
			Toast.makeText(context,
					("" + loghatId) + "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0644\u063a\u062a \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u067e\u064a\u062f\u0627 \u0646\u0634\u062f!", 2500)
					.show();
			return;
		}
		// rootId falls back to loghatId when risheid is -1. Any failure here leaves loghatText
		// empty, but the dialog is still built.
		try {
			rootId = Integer.valueOf(values[2]);
			if (rootId == -1) {
				rootId = loghatId;
			}
			loghatText = dbHelper.queryString("select loghat from tbloghat where loid=" + rootId).toString();
		} catch (Exception ex) {
			loghatText = "";
		}
		try {

			Dialog dialog;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.loghat_multi_repeat, null);

			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(layout);
			
			((TextView) dialog.findViewById(R.id.txtloghatId2)).setText(""	+ id);

			// The raw id written to txtloghatId2 just above is what LoghatSelectListener and
			// ShowRelatedWordsListener read back on their clicks.
			Typeface nazaninTypeface = Typeface.createFromAsset(
					context.getAssets(), "B-Nazanin.ttf");

			dialog.setCancelable(true);

			((TextView) dialog.findViewById(R.id.wrrrrrr))
					.setText(values[0]);
			((TextView) dialog.findViewById(R.id.wordRowReference))
					.setText(values[1]);
			((TextView) dialog.findViewById(R.id.loghatRowReference2))
					.setText("  " + loghatText);
			((TextView) dialog.findViewById(R.id.removeLoghatRepeat))
					.setText(values[3] + "  ");

			((TextView) dialog.findViewById(R.id.wrrrrrr))
					.setTypeface(primaryFont);
			((TextView) dialog.findViewById(R.id.wordRowReference))
					.setTypeface(secondaryFont);
			((TextView) dialog.findViewById(R.id.loghatRowReference2))
					.setTypeface(primaryFont);
			((TextView) dialog.findViewById(R.id.loghatRowReference3))
					.setTypeface(secondaryFont);
			((TextView) dialog.findViewById(R.id.removeLoghatRepeat))
					.setTypeface(nazaninTypeface);
			((TextView) dialog.findViewById(R.id.txtStep)).setTypeface(secondaryFont);
			((TextView) dialog.findViewById(R.id.txtcurrentStep))
					.setTypeface(secondaryFont);
			((Button) dialog.findViewById(R.id.confirm)).setTypeface(nazaninTypeface);
			((Button) dialog.findViewById(R.id.press)).setTypeface(nazaninTypeface);
			((Button) dialog.findViewById(R.id.currentStep)).setTypeface(nazaninTypeface);
			((Button) dialog.findViewById(R.id.cc)).setTypeface(nazaninTypeface);
			((Button) dialog.findViewById(R.id.btnOKcurrentStep)).setTypeface(nazaninTypeface);

			((Button) dialog.findViewById(R.id.cc)).setOnClickListener(new WordLookupDetailsCloseListener(dialog));
			((Button) dialog.findViewById(R.id.btnOKcurrentStep)).setOnClickListener(new LoghatSelectListener(this, dialog));

			String str_sql = "";
			
			// Counts the entries whose risheid is rootId. Zero gives the press button the button4
			// background and a NoSimilarWordsListener; otherwise press opens the related-words
			// list. The result must parse as a number, or the exception ends the method before the
			// dialog appears.
			str_sql = "select count(*) from tbloghat where risheid=" + rootId;
			Integer rootWordCount = Integer.valueOf(dbHelper
					.queryString(str_sql));
			Log.d("", "qqqqqqqqqqqqqqqqq=select count(*) from tbloghat where risheid=" + loghatId);
			Log.d("", "qqqqqqqqqqqqqqqqq=" + rootWordCount);
			if (rootWordCount == 0) {
				((Button) dialog.findViewById(R.id.press))
						.setBackgroundResource(R.drawable.button4);
				((Button) dialog.findViewById(R.id.press))
						.setOnClickListener(new NoSimilarWordsListener(this));

			} else {
				((Button) dialog.findViewById(R.id.press))
						.setOnClickListener(new ShowRelatedWordsListener(this,
								dialog));
			}

			// step drives the currentStep button. A step of 0 or 1 shows the same label ending in
			// 1, any other non-negative step is shown as is with an IgnoreStepClickListener, and a
			// negative step keeps the layout's text and gets a ResetStepClickListener.
			Integer step = 0;
			str_sql = "select step from tbloghat where loid="
					+ loghatId;
			step = Integer
					.valueOf(dbHelper.queryString(str_sql));
			if (step >= 0) {

				if (step == 0) {
					((Button) dialog.findViewById(R.id.currentStep))
							.setText("\u0645\u0631\u062d\u0644\u0647 1");
				} else {
					((Button) dialog.findViewById(R.id.currentStep))
							.setText("\u0645\u0631\u062d\u0644\u0647 " + step);
				}
				((Button) dialog.findViewById(R.id.currentStep))
						.setBackgroundResource(R.drawable.button4);
				((Button) dialog.findViewById(R.id.currentStep))
						.setOnClickListener(new IgnoreStepClickListener(this));

			} else {
				((Button) dialog.findViewById(R.id.currentStep))
						.setOnClickListener(new ResetStepClickListener(this,
								dialog));
			}
			// The dialog is shown only if every step above succeeded; otherwise the exception is
			// reported as a toast instead.
			centerDialog(dialog);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();

		} catch (Exception e1) {
			Toast.makeText(context, e1.toString(), 2500).show();
		}

	}
}
