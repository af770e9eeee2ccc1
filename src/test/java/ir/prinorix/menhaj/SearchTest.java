/*
 * Exercises the search activity, the word dialog it opens and the selectPage picker on a copied
 * database. Typing into textSearch refreshes the result list at once, and negative item ids mark
 * command rows rather than words. clickRow picks a row, and picking a word opens a chain of
 * dialogs: the word, then its verses, its related words or the reader. Both the verse click and
 * the picker's Go button write the reader position into the strConfig config row before starting
 * Quran, and the tests read that row back field by field.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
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

/** Word search, the word dialog and the sura/page/juz/hizb picker. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		app = copied(); // MainPath left empty, as shipped
	}

	/**
	 * Reads the text of a TextView in a dialog by its id, for the chains of dialogs these tests
	 * open.
	 */
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void searchListsFoldedMatchesAndRestoresLastSearch() {
		// The controller is kept so the activity can be paused, stopped and destroyed, because
		// that is when the last search is saved.
		ActivityController<search> c = Robolectric.buildActivity(search.class).setup();
		search s = c.get();
		// Persian kaf is folded to the Arabic one the table stores: two words start with ملك.
		((EditText) s.findViewById(R.id.textSearch)).setText("ملک");
		ListView list = s.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("مَلِك", list.getAdapter().getItem(0));
		assertEquals("مُلْك", list.getAdapter().getItem(1));
		// No match: the command rows, -3 only for an input longer than 3 chars.
		((EditText) s.findViewById(R.id.textSearch)).setText("زززز");
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(-1L, list.getAdapter().getItemId(0));
		// -4 switches to the contains mode: "لك" is inside both words, -5 (prefix mode) comes first.
		((EditText) s.findViewById(R.id.textSearch)).setText("لك");
		// The last row of the no-match list is the -4 command; clicking it rebuilds the list, so
		// the list is looked up again afterwards.
		clickRow(list, list.getAdapter().getCount() - 1);
		list = s.findViewById(R.id.list);
		assertEquals(-5L, list.getAdapter().getItemId(0));
		assertTrue(list.getAdapter().getCount() >= 3);
		c.pause().stop().destroy();
		// This row is written at destroy, and the next search activity restores its text and lists
		// the matches straight away.
		assertEquals("لك###-1###0", config("strSearch"));

		search s2 = Robolectric.buildActivity(search.class).setup().get();
		assertEquals("لك", ((EditText) s2.findViewById(R.id.textSearch)).getText().toString());
		assertTrue(((ListView) s2.findViewById(R.id.list)).getAdapter().getCount() > 0);
	}

	@Test
	public void resultOpensWordDialogVersesRelatedWordsAndStepReset() {
		search s = Robolectric.buildActivity(search.class).setup().get();
		((EditText) s.findViewById(R.id.textSearch)).setText("صدور");
		// Row 0 is the only match for this text: word loid 133 in tbloghat.
		clickRow((ListView) s.findViewById(R.id.list), 0);

		Dialog word = ShadowDialog.getLatestDialog();
		assertTrue(word.isShowing());
		assertEquals("صُدُور", text(word, R.id.wrrrrrr));
		assertEquals("سینه‌ها", text(word, R.id.wordRowReference));
		assertEquals("  ص د ر", text(word, R.id.loghatRowReference2));
		// step -1: the step button resets the word to step 0.
		word.findViewById(R.id.currentStep).performClick();
		assertEquals("0", query("select step from tbloghat where loid=133"));
		// After the reset the step button is disabled, so the reset runs only once.
		assertFalse(word.findViewById(R.id.currentStep).isEnabled());

		word.findViewById(R.id.btnOKcurrentStep).performClick();
		Dialog verses = ShadowDialog.getLatestDialog();
		assertNotSame(word, verses);
		// txtFrom begins with position over total; btnNext moves to 2/2 and then disables itself
		// at the last verse.
		assertTrue(text(verses, R.id.txtFrom).startsWith("1/2 "));
		assertTrue(text(verses, R.id.txtHtml).length() > 0);
		verses.findViewById(R.id.btnNext).performClick();
		assertTrue(text(verses, R.id.txtFrom).startsWith("2/2 "));
		assertFalse(verses.findViewById(R.id.btnNext).isEnabled());

		// A translation with a vowel mark and a Persian number, as the related-word row shapes it:
		// seen initial and yeh medial across the kasra, the digits kept in order as ASCII ones are.
		exec("update tbloghat set tarjomeh=? where loid=?", "سِینه‌ها ۱۲", 133);
		// press opens the related-words dialog for the word's root, reading the table at that
		// moment, so the updated translation shows.
		word.findViewById(R.id.press).performClick();
		Dialog related = ShadowDialog.getLatestDialog();
		ListView words = related.findViewById(R.id.Repetitiveloghat);
		assertEquals("ص د ر", text(related, R.id.wrrrrrr));
		assertEquals(1, words.getAdapter().getCount());
		assertEquals("\u06f1\u06f2\ufeb3\u0650\ufef4\ufee8\ufeea \ufeeb\ufe8e ", ((TextView) words.getAdapter()
				.getView(0, null, words).findViewById(R.id.txtSubCaption)).getText().toString());
	}

	@Test
	public void wordDialogsStayBehindThePeriodicBuyPrompt() {
		// With vcount preset to 9, the next verse opening shows the buy prompt in place of the
		// verses dialog.
		app.getSharedPreferences(main.prefsName, 0).edit().putInt("vcount", 9).commit();
		search s = Robolectric.buildActivity(search.class).setup().get();
		((EditText) s.findViewById(R.id.textSearch)).setText("صدور");
		clickRow((ListView) s.findViewById(R.id.list), 0);
		Dialog word = ShadowDialog.getLatestDialog();
		word.findViewById(R.id.btnOKcurrentStep).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(prompt.findViewById(R.id.LaststatusMessage));
		// The prompt has no txtFrom, which shows it is not the verses dialog.
		assertNull(prompt.findViewById(R.id.txtFrom));
	}

	@Test
	public void verseOfWordDialogOpensTheReaderThere() {
		search s = Robolectric.buildActivity(search.class).setup().get();
		((EditText) s.findViewById(R.id.textSearch)).setText("صدور");
		clickRow((ListView) s.findViewById(R.id.list), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOKcurrentStep).performClick();
		// Clicking the verse position starts the reader at that verse.
		ShadowDialog.getLatestDialog().findViewById(R.id.txtFrom).performClick();

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(Quran.class.getName(), next.getComponent().getClassName());
		String[] f = config("strConfig").split(",");
		// Field 2 holds the sura and field 3 the verse, here 64 and 4; field 16 keeps taMakarem.
		assertEquals("64", f[2]);
		assertEquals("4", f[3]);
		assertEquals("taMakarem", f[16]);
	}

	@Test
	public void pickerAndWordVerseOpenTheReaderWithoutAStoredConfig() {
		// With no strConfig row at all, the picker still writes one holding the picked sura.
		exec("delete from config where name=?", "strConfig");
		selectPage p = Robolectric.buildActivity(selectPage.class).setup().get();
		((EditText) p.findViewById(R.id.txtSore)).setText("112");
		p.findViewById(R.id.btnGo).performClick();
		assertEquals(Quran.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("112", config("strConfig").split(",")[2]);

		// An empty strConfig value is the other missing case, and the verse click must still write
		// the sura and verse fields.
		config("strConfig", "");
		search s = Robolectric.buildActivity(search.class).setup().get();
		((EditText) s.findViewById(R.id.textSearch)).setText("صدور");
		clickRow((ListView) s.findViewById(R.id.list), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOKcurrentStep).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txtFrom).performClick();
		assertEquals(Quran.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		String[] f = config("strConfig").split(",");
		assertEquals("64", f[2]);
		assertEquals("4", f[3]);
	}

	@Test
	public void pickerLinksTheNumberFieldsAndGoOpensTheReader() {
		selectPage p = Robolectric.buildActivity(selectPage.class).setup().get();
		EditText sura = p.findViewById(R.id.txtSore), ayah = p.findViewById(R.id.txtIaye),
				page = p.findViewById(R.id.txtPage), hizb = p.findViewById(R.id.txtHizb),
				juz = p.findViewById(R.id.txtJuz);
		assertEquals("1", sura.getText().toString());
		assertEquals(114, ((ListView) p.findViewById(R.id.lstSurahs)).getAdapter().getCount());

		// Sura 200 is clamped to 114, and the other fields follow that sura's first verse: verse
		// 1, page 604 and juz 30.
		sura.setText("200");
		assertEquals("114", sura.getText().toString());
		assertEquals("1", ayah.getText().toString());
		assertEquals("604", page.getText().toString());
		assertEquals("30", juz.getText().toString());
		ayah.setText("9");
		// Sura 114 has 6 verses, so a verse of 9 is clamped to 6.
		assertEquals("6", ayah.getText().toString());
		juz.setText("30");
		// Setting juz 30 moves the sura to 78, the first sura in that juz.
		assertEquals("78", sura.getText().toString());
		// A hizb of 0 is clamped to 1, which moves both the sura and the page back to 1.
		hizb.setText("0");
		assertEquals("1", hizb.getText().toString());
		assertEquals("1", sura.getText().toString());
		assertEquals("1", page.getText().toString());

		// Page 3 lands on sura 2, verse 6, which Go then stores.
		page.setText("3");
		assertEquals("2", sura.getText().toString());
		assertEquals("6", ayah.getText().toString());
		p.findViewById(R.id.btnGo).performClick();
		assertEquals(Quran.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		String[] f = config("strConfig").split(",");
		assertEquals("2", f[2]);
		assertEquals("6", f[3]);
		// The picker writes all 18 fields of the config.
		assertEquals(18, f.length);
	}

	@Test
	public void pickerFilterOpensThePickedSura() {
		selectPage p = Robolectric.buildActivity(selectPage.class).setup().get();
		((EditText) p.findViewById(R.id.txtSearchKey)).setText("الناس");
		ListView suras = p.findViewById(R.id.lstSurahs);
		// The filter leaves a single sura row, and clicking it opens the reader on sura 114
		// without pressing Go.
		assertEquals(1, suras.getAdapter().getCount());
		clickRow(suras, 0);
		assertEquals("114", config("strConfig").split(",")[2]);
	}
}
