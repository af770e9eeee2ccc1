/*
 * Tests the tafsir reader, its menus and options, and the DownloadTafsir list with its download
 * service. It uses files that install writes into tafsirDir and a StubServer serving
 * stubs/server/data. setUp installs the app and points tafsirDir at the tafsir folder under
 * MainPath. The reader finds a tafsir through the tafsir_tblTafsir preference and reads name.info
 * as an index of verse ranges into name.tf. The server and the paid flag are static, so tearDown
 * resets both after each test.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The tafsir reader, its options, and tafsir downloads against the stand-in server. */
@RunWith(HttpClientTestRunner.class)
public class TafsirTest {
	Application app;
	SharedPreferences prefs;
	File tafsirDir;

	@Before
	public void setUp() throws Exception {
		app = installed();
		tafsirDir = new File(config("MainPath"), "tafsir");
		tafsirDir.mkdirs();
		prefs = app.getSharedPreferences(main.prefsName, 0);
		// deviceId is static, so it is set before any activity contacts the server or checks the
		// licence.
		main.deviceId = "test-device";
	}

	@After
	public void tearDown() {
		StubServer.stop();
		billing.BillingHelper.setPaidForTest(false);
	}

	/** Writes name.info/.tf as the stand-in server does, less its closing marker; entries are {sid, first, last, text}. */
	void install(String name, Object[]... entries) throws Exception {
		StringBuilder info = new StringBuilder();
		ByteArrayOutputStream tf = new ByteArrayOutputStream();
		for (Object[] e : entries) {
			byte[] text = ((String) e[3]).getBytes(StandardCharsets.UTF_8);
			// Each index entry holds its markers, then sid, first and last as single chars, then
			// offset and length in decimal. The offset is the .tf size before the entry, where its
			// length prefix starts: for the first openNoor entry, a 5-byte text, the offset is 0
			// and the next entry starts at 7.
			info.append('\uafca').append((char) (int) (Integer) e[0]).append((char) (int) (Integer) e[1])
					.append('\uafcb').append((char) (int) (Integer) e[2]).append(tf.size()).append('\uafc9')
					.append(text.length);
			// A two-byte big-endian length comes before the text; write keeps only the low 8 bits
			// of each int it is given.
			tf.write(text.length >> 8);
			tf.write(text.length);
			tf.write(text);
		}
		try (FileOutputStream o = new FileOutputStream(new File(tafsirDir, name + ".info"))) {
			o.write(info.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (FileOutputStream o = new FileOutputStream(new File(tafsirDir, name + ".tf"))) {
			o.write(tf.toByteArray());
		}
	}

	tafsir openNoor(Intent intent) throws Exception {
		// Five ranges are installed: sura 1 verses 1–3 and 4–7, 10:13–14, 13:10 and 114:1–6, with
		// none for sura 2.
		install("tafsirNoor", new Object[] { 1, 1, 3, "a1\na2" }, new Object[] { 1, 4, 7, "b1" },
				new Object[] { 10, 13, 14, "c1" }, new Object[] { 13, 10, 10, "d1" },
				new Object[] { 114, 1, 6, "z1" });
		// The reader opens the tafsir named by tafsir_tblTafsir and shows tafsir_Name in its
		// header.
		prefs.edit().putString("tafsir_tblTafsir", "tafsirNoor").putString("tafsir_Name", "نور").commit();
		return Robolectric.buildActivity(tafsir.class, intent).setup().get();
	}

	static String header(tafsir t) {
		return ((TextView) t.findViewById(R.id.textViewHeader)).getText().toString();
	}

	static String lastLine(tafsir t) {
		ListView l = t.findViewById(R.id.listViewMain);
		return (String) l.getAdapter().getItem(l.getAdapter().getCount() - 1);
	}

	@Test
	public void readsTheEntryCoveringTheVerseWithItsVerseText() throws Exception {
		// Verse 2 falls in the 1–3 entry, so the header names that range.
		tafsir t = openNoor(new Intent(app, tafsir.class).putExtra("sid", 1).putExtra("ayeh", 2));
		assertEquals("نور-فاتحه آیه ۱-۳", header(t));
		ListView l = t.findViewById(R.id.listViewMain);
		assertEquals(6, l.getAdapter().getCount());
		// The list starts with verse text, its first row ending with the verse number, and ends
		// with the entry's text split at the newline, so the last line is a2.
		assertTrue(((String) l.getAdapter().getItem(0)).endsWith("(1)"));
		assertEquals("a2", lastLine(t));
	}

	@Test
	public void infoLookupFindsSuraOrAyah10And13AndTheLastEntry() throws Exception {
		tafsir t = openNoor(new Intent(app, tafsir.class));
		// loadAyeh returns an empty string when an entry covers the verse and notfound when none
		// does. 10:13 against 13:10 tells sura from verse, and 114:3 lies inside the last entry.
		assertEquals("", t.loadAyeh(10, 13));
		assertEquals("c1", lastLine(t));
		assertEquals("", t.loadAyeh(13, 10));
		assertEquals("d1", lastLine(t));
		assertEquals("", t.loadAyeh(114, 3));
		assertEquals("z1", lastLine(t));
		assertEquals("notfound", t.loadAyeh(2, 1));
	}

	@Test
	public void navigationSuraDialogTafsirChoiceAndOptionsAreSaved() throws Exception {
		tafsir t = openNoor(new Intent(app, tafsir.class));
		// imageButtonLeft moves to the next entry, 1:4–7, and imageButtonRight moves back.
		t.findViewById(R.id.imageButtonLeft).performClick();
		assertEquals("b1", lastLine(t));
		t.findViewById(R.id.imageButtonRight).performClick();
		assertEquals("a2", lastLine(t));

		t.findViewById(R.id.popupLayout).performClick();
		assertEquals(View.VISIBLE, t.animatedListView.getVisibility());
		t.findViewById(R.id.textViewMnuKhatme).performClick();
		assertEquals(View.GONE, t.animatedListView.getVisibility());
		Dialog sura = ShadowDialog.getLatestDialog();
		sura.findViewById(R.id.buttonS).performClick();
		// Row 9 of the sura list is sura 10, and with verse 13 browse opens the 10:13–14 entry.
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstFonts), 9);
		((EditText) sura.findViewById(R.id.editText)).setText("13");
		sura.findViewById(R.id.buttonBrowse).performClick();
		assertEquals("c1", lastLine(t));

		t.findViewById(R.id.textViewMnuFont).performClick();
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewBox), 0);
		// Picking row 0 of the font list stores that font's name in the preference.
		assertEquals("ZAR-New.ttf", prefs.getString("tafsir_fontName_farsi", ""));
		t.findViewById(R.id.textViewMnuTafsir).performClick();
		t.popupWindow.getContentView().findViewById(R.id.imageButtonIncrement).performClick();
		assertEquals(24, prefs.getInt("tafsir_fontSize_farsi", 0));
		t.findViewById(R.id.checkBoxMnuKeepScreenOn).performClick();
		assertTrue(prefs.getBoolean("tafsir_swScreenTimeOut", false));
		// 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which is set on the window
		// together with the preference.
		assertTrue((t.getWindow().getAttributes().flags & 128) != 0);
		CheckBox night = t.findViewById(R.id.checkBoxMnuKeepScreenONNightTime);
		night.performClick();
		assertTrue(prefs.getBoolean("tafsir_swDisplayInNight", false));

		t.findViewById(R.id.textViewMnuUpdate).performClick();
		ListView choice = ShadowDialog.getLatestDialog().findViewById(R.id.listViewBox);
		// The choice dialog lists the installed tafsirNoor first, and row 1 opens DownloadTafsir.
		assertEquals(2, choice.getAdapter().getCount());
		assertEquals("tafsirNoor", choice.getAdapter().getItem(0));
		clickRow(choice, 1);
		assertEquals(DownloadTafsir.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Nothing answers http: the list refresh goes over https. */
	@Test
	public void listRefreshUsesHttps() throws Exception {
		StubServer.start(new File("stubs/server/data"), 0, 443);
		DownloadTafsir d = Robolectric.buildActivity(DownloadTafsir.class).setup().get();
		d.findViewById(R.id.reloadTab).performClick();
		// The fetched list is stored as text with each name between percent signs, and waiting for
		// it is how the test knows the https fetch finished.
		waitFor(() -> prefs.getString("serverTafsirList", "").contains("%tafsirNoor%"));
	}

	@Test
	public void downloadListFromServerIsGatedByLicenceAndDownloads() throws Exception {
		StubServer.start(new File("stubs/server/data"));
		DownloadTafsir d = Robolectric.buildActivity(DownloadTafsir.class).setup().get();
		// Robolectric's Time.setToNow gives 1970, so the 10-day check never fires: the reload tab fetches.
		d.findViewById(R.id.reloadTab).performClick();
		// The test waits for both the stored list and the two adapter titles, since the list on
		// screen is built from the fetched one.
		waitFor(() -> prefs.getString("serverTafsirList", "").contains("%tafsirNoor%") && d.titles.size() == 2);
		int noor = d.tafsirNames.indexOf("tafsirNoor");
		ListView list = d.findViewById(R.id.listview);
		// Clicking the row's text ticks the row in checkedStates.
		list.getAdapter().getView(noor, null, list).findViewById(R.id.TarjomehListItem).performClick();
		assertTrue(d.adapter.checkedStates.get(noor));

		// Not activated: the buy prompt, no download.
		d.findViewById(R.id.downloadTab).performClick();
		// Without a licence no service starts, and the buy prompt is the latest dialog.
		assertNull(shadowOf(app).getNextStartedService());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.LaststatusMessage));

		billing.BillingHelper.setPaidForTest(true);
		// Building myket while the paid flag is set leads it to store isValid, the licence flag
		// the download tab checks.
		Robolectric.buildActivity(myket.class).setup();
		waitFor(() -> prefs.getBoolean("isValid", false));
		d.findViewById(R.id.downloadTab).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BroadcastService_Tafsir.class.getName(), started.getComponent().getClassName());
		// The service runs to the end on the test thread, and idle then delivers what it posts
		// back to DownloadTafsir.
		Robolectric.buildIntentService(BroadcastService_Tafsir.class, started).create().handleIntent().destroy();
		idle();
		assertTrue(new File(tafsirDir, "tafsirNoor.info").length() > 0);
		assertTrue(new File(tafsirDir, "tafsirNoor.tf").length() > 0);
		// Status 2 marks an installed tafsir and status 0 one that is not on the device.
		assertEquals(2, d.statuses.get(d.tafsirNames.indexOf("tafsirNoor")));

		prefs.edit().putString("tafsir_tblTafsir", "tafsirNoor").commit();
		tafsir t = Robolectric.buildActivity(tafsir.class).setup().get();
		// The downloaded files open in the reader at sura 1.
		assertTrue(header(t).contains("فاتحه"));
	}

	@Test
	public void deletingAnInstalledTafsirRemovesItsFiles() throws Exception {
		install("tafsirNoor", new Object[] { 1, 1, 7, "a" });
		DownloadTafsir d = Robolectric.buildActivity(DownloadTafsir.class).setup().get();
		int noor = d.tafsirNames.indexOf("tafsirNoor");
		assertEquals(2, d.statuses.get(noor));
		ListView list = d.findViewById(R.id.listview);
		// the installed row's view reused for another tafsir: its tick only ticks
		View recycled = list.getAdapter().getView(noor, null, list);
		int almizan = d.tafsirNames.indexOf("tafsirAlmizan");
		list.getAdapter().getView(almizan, recycled, list).findViewById(R.id.checkbox2).performClick();
		assertTrue(d.adapter.checkedStates.get(almizan));
		// No dialog appears, so the recycled view kept no delete action from the installed row it
		// was built for.
		assertNull(ShadowDialog.getLatestDialog());
		list.getAdapter().getView(noor, null, list).findViewById(R.id.checkbox2).performClick();
		// On the installed row the checkbox asks for confirmation first; btnOk deletes both files
		// and resets the status to 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		assertFalse(new File(tafsirDir, "tafsirNoor.info").exists());
		assertFalse(new File(tafsirDir, "tafsirNoor.tf").exists());
		assertEquals(0, d.statuses.get(d.tafsirNames.indexOf("tafsirNoor")));
	}

	@Test
	public void aFailedLastFileEndsTheDownloadWithTheFailure() throws Exception {
		StubServer.start(new File("stubs/server/data"));
		billing.BillingHelper.setPaidForTest(true);
		Robolectric.buildActivity(myket.class).setup();
		waitFor(() -> prefs.getBoolean("isValid", false));
		// an earlier download left Rahnama's index; the stand-in has no tafsirRahnama.tf
		new File(tafsirDir, "tafsirRahnama.info").createNewFile();
		DownloadTafsir d = Robolectric.buildActivity(DownloadTafsir.class).setup().get();
		int rahnama = d.tafsirNames.indexOf("tafsirRahnama");
		ListView list = d.findViewById(R.id.listview);
		list.getAdapter().getView(rahnama, null, list).findViewById(R.id.TarjomehListItem).performClick();
		d.findViewById(R.id.downloadTab).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildIntentService(BroadcastService_Tafsir.class, started).create().handleIntent().destroy();
		idle();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		// The failure is reported in a dialog that is still showing, with its message in
		// purchaseInformation, and no partial .tf is left behind.
		assertTrue(((TextView) shown.findViewById(R.id.purchaseInformation)).getText().toString().startsWith("ارتباط با سرویس دهنده"));
		assertFalse(new File(tafsirDir, "tafsirRahnama.tf").exists());
	}
}
