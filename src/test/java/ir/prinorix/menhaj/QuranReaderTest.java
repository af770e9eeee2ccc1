/*
 * Tests of reading and moving through the Quran reader: the verse rows with their translation,
 * marks and page headers, next and previous sura with wrap-around, the go-to dialog, translation
 * and display settings, the menus, fonts, long-press actions and word links. setUp uses the copied
 * data with an empty MainPath, and setPosition writes the start sura and ayah into strConfig
 * before a reader is opened. row and page build a row with the adapter's getView and read its
 * text, so checks do not depend on how the list is laid out on screen. Settings are checked both
 * in the views and in the comma-separated strConfig and strStyle values they save.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Quran reader, reading and navigating. */
@RunWith(RobolectricTestRunner.class)
public class QuranReaderTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		app = copied(); // MainPath left empty, as shipped
	}

	private void setPosition(int sura, int ayah) {
		config("strConfig", "false,true," + sura + "," + ayah + ",sampleGhary,true,B-Nazanin.ttf,ZAR-New.ttf,1,1,1,1,1,7,false,false,taMakarem,end");
	}

	private Quran open() {
		Quran q = Robolectric.buildActivity(Quran.class, new Intent(app, Quran.class)).setup().get();
		idle();
		return q;
	}

	/** The text of row i as the adapter draws it. */
	private static String row(Quran q, int i) {
		// With a null convertView, getView builds a fresh row on each call.
		View v = q.ayahList.getAdapter().getView(i, null, q.ayahList);
		return ((TextView) v.findViewById(R.id.tv_content)).getText().toString();
	}

	private static String page(Quran q, int i) {
		View v = q.ayahList.getAdapter().getView(i, null, q.ayahList);
		TextView p = (TextView) v.findViewById(R.id.pageNo);
		// Returns an empty string when pageNo is hidden, that is, when the row does not begin a
		// page.
		return p.getVisibility() == View.VISIBLE ? p.getText().toString() : "";
	}

	@Test
	public void showsTheSuraOfStrConfigWithTranslationAndMarks() {
		setPosition(64, 3);
		Quran q = open();
		assertEquals(64, q.suraNo);
		assertEquals("\u062a\u063a\u0627\u0628\u0646", ((TextView) q.findViewById(R.id.quranTitle)).getText().toString());
		ListView list = q.ayahList;
		// navigation row, title row, bismillah (0) and 18 verses
		assertEquals(2 + 19, list.getAdapter().getCount());
		// Item ids are 501 for the navigation row and 500 for the title row, then the verse number
		// from 0 for the bismillah; row r from 2 onward has id r - 2.
		assertEquals(501L, list.getAdapter().getItemId(0));
		assertEquals(500L, list.getAdapter().getItemId(1));
		assertEquals(0L, list.getAdapter().getItemId(2));
		assertEquals(1L, list.getAdapter().getItemId(3));
		String verse1 = row(q, 3);
		assertTrue(verse1, verse1.startsWith("\u064a\u064f\u0633\u064e\u0628\u0651\u0650\u062d\u064f"));
		// The row appends the translation from the taMakarem table to the verse text.
		assertTrue(verse1, verse1.contains(query("select tarjomeh from taMakarem where qid=5263")));
		assertTrue(verse1, verse1.endsWith("\ufd3f\u06f1\ufd3e"));
		// the verse text keeps its word links
		TextView tv = (TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_content);
		// The verse is split into more than one URLSpanNoUnderline link.
		assertTrue(((android.text.Spanned) tv.getText()).getSpans(0, tv.length(), URLSpanNoUnderline.class).length > 1);
		// page 556 starts at the bismillah of 64 and page 557 at 64:10 (row 12)
		assertEquals(" \ufd3f \u0635\u0641\u062d\u0647\u06f5\u06f5\u06f6 \ufd3e ", page(q, 2));
		assertEquals("", page(q, 3));
		assertTrue(page(q, 12).contains("\u06f5\u06f5\u06f7"));
	}

	private static void touch(View v) {
		// A single ACTION_DOWN at (1, 1) is enough for the views that react on touch.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
	}

	@Test
	public void nextAndPreviousSuraWrapAndThePositionIsSaved() {
		setPosition(114, 1);
		ActivityController<Quran> c = Robolectric.buildActivity(Quran.class).setup();
		Quran q = c.get();
		// The navigation row's images are found by getIdentifier("@drawable/sname_N"); Robolectric
		// does not strip the '@' as Android does, so getView stops before it sets the listeners: the
		// test makes them as getView does.
		new NextSurahListener(q.verseAdapter).onClick(null);
		// Next from 114 wraps to sura 1, which lists 2 + 7 rows with no separate bismillah row.
		assertEquals(1, q.suraNo);
		assertEquals(2 + 7, q.ayahList.getAdapter().getCount());
		// Previous from sura 1 wraps to 114.
		click(q.findViewById(R.id.btnPreviousSura));
		assertEquals(114, q.suraNo);
		new PreviousSurahListener(q.verseAdapter).onClick(null);
		assertEquals(113, q.suraNo);
		click(q.findViewById(R.id.btnNextSura));
		assertEquals(114, q.suraNo);
		// Pausing saves the position into strConfig while keeping the reciter and translation
		// fields.
		c.pause();
		String[] f = config("strConfig").split(",");
		assertEquals("114", f[2]);
		assertEquals("sampleGhary", f[4]);
		assertEquals("taMakarem", f[16]);
	}

	@Test
	public void goToDialogByAyahPageAndSuraRefusesOutOfRange() {
		setPosition(64, 1);
		Quran q = open();
		click(q.findViewById(R.id.btnGoTo));
		Dialog d = ShadowDialog.getLatestDialog();
		EditText ayah = d.findViewById(R.id.et_sure_ahye);
		ayah.setText("30");
		click(d.findViewById(R.id.btnGoAyah));
		// An ayah past the sura's 18 is clamped to 18 and the dialog stays open; a second tap with
		// 18 goes there and closes it.
		assertEquals("18", ayah.getText().toString());
		assertTrue(d.isShowing());
		click(d.findViewById(R.id.btnGoAyah));
		assertEquals(18, q.ayehNo);
		assertFalse(d.isShowing());

		click(q.findViewById(R.id.btnGoTo));
		d = ShadowDialog.getLatestDialog();
		EditText page = d.findViewById(R.id.et_sure_safhe);
		page.setText("605");
		click(d.findViewById(R.id.btnGoPage));
		// Page 605 is clamped to 604. Page 557 goes to 64:10 and page 1 goes to sura 1.
		assertEquals("604", page.getText().toString());
		page.setText("557");
		click(d.findViewById(R.id.btnGoPage));
		assertEquals(64, q.suraNo);
		assertEquals(10, q.currentAyah);
		page.setText("1");
		click(d.findViewById(R.id.btnGoPage));
		assertEquals(1, q.suraNo);

		click(q.findViewById(R.id.btnGoTo));
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_sure_ahye)).setText("5");
		click(d.findViewById(R.id.btnGoAyah));
		click(q.findViewById(R.id.btnGoTo));
		// btnGoSura goes to the start of the sura, which leaves ayehNo at 0.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btnGoSura));
		assertEquals(0, q.ayehNo);
		// the sura list of the title
		touch(q.findViewById(R.id.quranTitle));
		d = ShadowDialog.getLatestDialog();
		// Touching the title opens the sura list, where child index 111 is sura 112.
		click(((android.widget.LinearLayout) d.findViewById(R.id.pickRows)).getChildAt(111));
		assertEquals(112, q.suraNo);
		assertEquals("112", config("strConfig").split(",")[2]);
	}

	@Test
	public void translationChoiceAndDisplaySettingsAreSavedAndShown() {
		setPosition(112, 1);
		Quran q = open();
		String tr = query("select tarjomeh from taMakarem where qid=6333");
		assertTrue(row(q, 3).contains(tr));
		touch(q.findViewById(R.id.btnSettings));
		click(q.menuPopup.getContentView().findViewById(R.id.mnuTranslation));
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = d.findViewById(R.id.lvPick);
		// The translation list has two rows: taMakarem and an entry for a new translation.
		assertEquals(2, list.getAdapter().getCount());
		clickRow(list, 0);
		assertEquals("taMakarem", q.tarjomehTable);
		// "new" opens DownloadTarjomeh
		touch(q.findViewById(R.id.btnSettings));
		click(q.menuPopup.getContentView().findViewById(R.id.mnuTranslation));
		list = ShadowDialog.getLatestDialog().findViewById(R.id.lvPick);
		clickRow(list, 1);
		assertEquals(DownloadTarjomeh.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// show-text off: the rows lose the translation
		CheckBox show = q.findViewById(R.id.chkShowText);
		click(show);
		// Unchecking show-text removes the translation from the rows and writes "false" to
		// strConfig field 5.
		assertFalse(row(q, 3).contains(tr));
		assertEquals("false", config("strConfig").split(",")[5]);
		CheckBox keep = q.findViewById(R.id.chkKeepScreenOn);
		click(keep);
		// Keep-screen-on sets the window flag and writes "true" to strStyle field 7.
		assertTrue((q.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("true", config("strStyle").split(",")[7]);

		// Arabic size +1 and spacing +0.1, Persian size -1
		touch(q.findViewById(R.id.btnSettings));
		click(q.menuPopup.getContentView().findViewById(R.id.mnuArabic));
		View pop = q.fontPopup.getContentView();
		click(pop.findViewById(R.id.btnSizeUp));
		click(pop.findViewById(R.id.btnSpaceUp));
		String[] st = config("strStyle").split(",");
		// strStyle field 2 holds the Arabic size, now 33, and field 4 the spacing, now 1.3; the
		// verse row draws at the new size.
		assertEquals("33", st[2]);
		assertEquals(1.3, Double.valueOf(st[4]), 0.001);
		TextView tv = (TextView) q.ayahList.getAdapter().getView(3, null, q.ayahList).findViewById(R.id.tv_content);
		assertEquals(33f, tv.getTextSize(), 0.01);
		touch(q.findViewById(R.id.btnSettings));
		click(q.menuPopup.getContentView().findViewById(R.id.mnuPersian));
		click(q.fontPopup.getContentView().findViewById(R.id.btnSizeDown));
		// strStyle field 3 holds the Persian size, which drops to 24.
		assertEquals("24", config("strStyle").split(",")[3]);
	}

	@Test
	public void menuOpensHelpAndTheBars() {
		Quran q = open();
		click(q.findViewById(R.id.btnMenu));
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lvPick);
		// The menu has five rows: row 2 shows the left panel and hides the right one, row 1 shows
		// the right panel, and row 4 opens help with help.mode 1.
		assertEquals(5, menu.getAdapter().getCount());
		clickRow(menu, 2);
		assertEquals(View.VISIBLE, q.findViewById(R.id.quranLeftPanel).getVisibility());
		assertEquals(View.GONE, q.findViewById(R.id.quranRightPanel).getVisibility());
		click(q.findViewById(R.id.btnMenu));
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvPick), 1);
		assertEquals(View.VISIBLE, q.findViewById(R.id.quranRightPanel).getVisibility());
		click(q.findViewById(R.id.btnMenu));
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvPick), 4);
		assertEquals(help.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, help.mode);
	}

	private static String font(Typeface t) {
		return shadowOf(t).getFontDescription().getFamilyName();
	}

	@Test
	public void menuFirstRowPicksTheFontsAndTheVersesRedrawInTheArabicOne() {
		setPosition(112, 1);
		Quran q = open();
		click(q.findViewById(R.id.btnMenu));
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvPick), 0);
		// Row 0 opens selectionDialog; picking a font closes it.
		assertSame(q.selectionDialog, ShadowDialog.getLatestDialog());
		clickRow((ListView) q.selectionDialog.findViewById(R.id.lvArabicFonts), 1);
		assertFalse(q.selectionDialog.isShowing());
		click(q.findViewById(R.id.btnMenu));
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvPick), 0);
		clickRow((ListView) q.selectionDialog.findViewById(R.id.lvTranslationFonts), 2);
		String[] st = config("strStyle").split(",");
		// strStyle field 0 is the Arabic font and field 1 the translation font. A redrawn verse
		// row uses the chosen Arabic font.
		assertEquals("B-Badr.ttf", st[0]);
		assertEquals("B-Mitra.ttf", st[1]);
		TextView tv = (TextView) q.ayahList.getAdapter().getView(3, null, q.ayahList).findViewById(R.id.tv_content);
		assertTrue(font(tv.getTypeface()).endsWith("B-Badr.ttf"));
	}

	@Test
	public void longPressOffersPlayBookmarkAndShare() {
		setPosition(64, 1);
		Quran q = open();
		View row = q.ayahList.getAdapter().getView(5, null, q.ayahList);
		// A long press on row 5, verse 3, sets selectedAyah and skipNextLookup, so the word link
		// under the press does not open too.
		q.ayahList.getOnItemLongClickListener().onItemLongClick(q.ayahList, row, 5, 3L);
		assertEquals(Integer.valueOf(3), q.selectedAyah);
		assertTrue(WordLookup.skipNextLookup);
		assertSame(q.playbackDialog, ShadowDialog.getLatestDialog());
		click(q.playbackDialog.findViewById(R.id.btnBookmark));
		// The bookmark is saved as "sura,ayah".
		assertEquals("64,3", config("bookmark"));
		assertFalse(q.playbackDialog.isShowing());
		q.ayahList.getOnItemLongClickListener().onItemLongClick(q.ayahList, row, 5, 3L);
		click(q.playbackDialog.findViewById(R.id.btnShare));
		Intent share = shadowOf(app).getNextStartedActivity();
		// Share wraps the send Intent in a chooser; its text includes the verse's translation.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(query("select tarjomeh from taMakarem where qid=5265")));
	}

	@Test
	public void wordLinkOpensTheWordDialogAndTafsirOpensAtTheVerse() {
		setPosition(112, 2);
		Quran q = open();
		// Cleared so the link tap below is handled as a lookup.
		WordLookup.skipNextLookup = false;
		TextView tv = (TextView) q.ayahList.getAdapter().getView(3, null, q.ayahList).findViewById(R.id.tv_content);
		// Measuring and laying out at 1000 px gives the TextView a Layout from which touch
		// coordinates can be computed.
		tv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		tv.layout(0, 0, 1000, tv.getMeasuredHeight());
		Spannable text = (Spannable) tv.getText();
		URLSpan first = text.getSpans(0, text.length(), URLSpan.class)[0];
		Layout layout = tv.getLayout();
		// The character one past the first link's start lies inside that link; x and y point at
		// it, 2 px below the top of its line.
		int offset = text.getSpanStart(first) + 1;
		float x = layout.getPrimaryHorizontal(offset) + tv.getTotalPaddingLeft();
		float y = layout.getLineTop(layout.getLineForOffset(offset)) + 2 + tv.getTotalPaddingTop();
		// An ACTION_UP through the view's movement method triggers the link click, which opens the
		// word dialog.
		tv.getMovementMethod().onTouchEvent(tv, text, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		Dialog word = ShadowDialog.getLatestDialog();
		// the dialog shows the entry of the touched word (the 3rd char from the end of its link)
		assertEquals(query("select loghat from tbloghat where loid=?", String.valueOf((int) first.getURL().charAt(first.getURL().length() - 3) - 200)),
				((TextView) word.findViewById(R.id.wrrrrrr)).getText().toString());

		// Opening tafsir saves the current sura and verse as curSid and curStartAyeh.
		click(q.findViewById(R.id.btnTafsir));
		assertEquals(tafsir.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		android.content.SharedPreferences p = app.getSharedPreferences(main.prefsName, 0);
		assertEquals(112, p.getInt("curSid", 0));
		assertEquals(2, p.getInt("curStartAyeh", 0));
	}
}
