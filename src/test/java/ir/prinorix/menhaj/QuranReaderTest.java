package ir.prinorix.menhaj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 6: the Quran reader, reading and navigating. */
@RunWith(RobolectricTestRunner.class)
public class QuranReaderTest {
	Application app;
	QuranDbHelper db;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		QuranDbHelper h = new QuranDbHelper(app);
		h.getReadableDatabase();
		h.copyDatabase();
		h.close();
		db = new QuranDbHelper(app);
	}

	private String config(String name) {
		return db.queryString("select value from config where name='" + name + "'");
	}

	private void setPosition(int sura, int ayah) {
		ContentValues cv = new ContentValues();
		cv.put("value", "false,true," + sura + "," + ayah + ",sampleGhary,true,B-Nazanin.ttf,ZAR-New.ttf,1,1,1,1,1,7,false,false,taMakarem,end");
		db.getWritableDatabase().update("config", cv, "name=?", new String[] { "strConfig" });
	}

	private Quran open() {
		Quran q = Robolectric.buildActivity(Quran.class, new Intent(app, Quran.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return q;
	}

	/** The text of row i as the adapter draws it. */
	private static String row(Quran q, int i) {
		View v = q.ayahList.getAdapter().getView(i, null, q.ayahList);
		return ((TextView) v.findViewById(R.id.tv_content)).getText().toString();
	}

	private static String page(Quran q, int i) {
		View v = q.ayahList.getAdapter().getView(i, null, q.ayahList);
		TextView p = (TextView) v.findViewById(R.id.pageNo);
		return p.getVisibility() == View.VISIBLE ? p.getText().toString() : "";
	}

	@Test
	public void showsTheSuraOfStrConfigWithTranslationAndMarks() {
		setPosition(64, 3);
		Quran q = open();
		assertEquals(64, q.currentSurah);
		assertEquals("\u062a\u063a\u0627\u0628\u0646", ((TextView) q.findViewById(R.id.quranTitle)).getText().toString());
		ListView list = q.ayahList;
		// navigation row, title row, bismillah (0) and 18 verses
		assertEquals(2 + 19, list.getAdapter().getCount());
		assertEquals(501L, list.getAdapter().getItemId(0));
		assertEquals(500L, list.getAdapter().getItemId(1));
		assertEquals(0L, list.getAdapter().getItemId(2));
		assertEquals(1L, list.getAdapter().getItemId(3));
		String verse1 = row(q, 3);
		assertTrue(verse1, verse1.startsWith("\u064a\u064f\u0633\u064e\u0628\u0651\u0650\u062d\u064f"));
		assertTrue(verse1, verse1.contains(db.queryString("select tarjomeh from taMakarem where qid=5263")));
		assertTrue(verse1, verse1.endsWith("\ufd3f\u06f1\ufd3e"));
		// the verse text keeps its word links
		TextView tv = (TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_content);
		assertTrue(((android.text.Spanned) tv.getText()).getSpans(0, tv.length(), URLSpanNoUnderline.class).length > 1);
		// page 556 starts at 64:1, juz 28 starts before the sura; a new page starts at 64:10
		assertEquals(" \ufd3f \u0635\u0641\u062d\u0647\u06f5\u06f5\u06f6 \ufd3e ", page(q, 3));
		String p10 = db.queryString("select p.pid from pages p join Quran q on q.id=p.startId where q.sid=64 and q.ayeh=10");
		if (p10 != null)
			assertTrue(page(q, 12).contains(q.toLocalDigits(Integer.valueOf(p10))));
	}
}
