/*
 * Tests of Quran recitation: play and pause, the timer ticks that move the highlighted verse, a
 * phone call pausing playback, the end of a sura, download offers, the repeat range, player mode
 * and the choice of reciter. Quran.player is static and shared by every reader. The ShadowPlayer
 * registered in @Config makes seeks complete at once, and tearDown stops the last reader's timer
 * so it cannot drive that player in later tests. setUp writes tiny sura files and registers their
 * durations with ShadowMediaPlayer. open writes the start position into strConfig and builds the
 * reader. playFor advances the clock and then runs exactly one PlaybackTimerTask tick, so each
 * verse change is checked at a known moment.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Recitation playback and repeat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuranReaderPlaybackTest.ShadowPlayer.class)
public class QuranReaderPlaybackTest {
	Application app;
	String mainPath;
	/**
	 * The last reader built by open, kept so tearDown can stop its timer.
	 */
	Quran opened;

	/**
	 * Seeks end at once: the reader's timer ticks on its own thread from the moment playback
	 * starts, and must not read the position from before the seek (which the stock shadow keeps
	 * until the main looper runs).
	 */
	@Implements(MediaPlayer.class)
	public static class ShadowPlayer extends ShadowMediaPlayer {
		@Implementation
		protected void seekTo(long msec, int mode) {
			// A negative seek delay is set before the seek, and the seek-complete listener is
			// called right after it, so a timer tick on another thread sees the new position.
			setSeekDelay(-1);
			super.seekTo(msec, mode);
			invokeSeekCompleteListener();
		}
	}

	@Before
	public void setUp() throws Exception {
		app = installed();
		mainPath = config("MainPath");
		// The reciter folder sampleGhary under MainPath holds the sura files, named "<sura>.ns".
		new File(mainPath, "sampleGhary").mkdirs();
		// Only suras 64 and 112 get files. 113 has none, which the end-of-sura test relies on.
		audio(64, 320);
		audio(112, 26);
	}

	/** The reader's timer thread would go on driving the shared static player in later tests. */
	@After
	public void tearDown() {
		if (opened != null)
			opened.stopTimer();
	}

	/** A small sura file and its length in seconds for the player. */
	private void audio(int sura, int seconds) throws Exception {
		String path = mainPath + "sampleGhary/" + sura + ".ns";
		FileOutputStream out = new FileOutputStream(path);
		out.write(new byte[16]);
		out.close();
		// MediaInfo takes the duration in milliseconds and a preparation delay of 0; for example,
		// 26 seconds becomes 26000 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
	}

	private Quran open(int sura, int ayah) {
		// strConfig is comma-separated: field 2 is the sura, field 3 the ayah, field 4 the reciter
		// folder and field 16 the translation table.
		config("strConfig", "false,true," + sura + "," + ayah + ",sampleGhary,true,B-Nazanin.ttf,ZAR-New.ttf,1,1,1,1,1,7,false,false,taMakarem,end");
		Quran q = Robolectric.buildActivity(Quran.class).setup().get();
		idle();
		return opened = q;
	}

	/** Plays on for some seconds, then one tick of the timer task. */
	private static void playFor(Quran q, int seconds) {
		// Advancing the looper clock lets the shadow player's position move on; the tick that
		// follows reads that position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		new PlaybackTimerTask(q).run();
		idle();
	}

	private static int icon(Quran q) {
		// The drawable resource the play button's image was created from, used to tell the play
		// state.
		return shadowOf(q.playButton.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playPauseFollowsTheVersesAndReschedulesTheTimer() {
		Quran q = open(64, 2);
		click(q.playButton);
		assertTrue(Quran.player.isPlaying());
		// Playback starts at verse 2's time, about 23 s into sura 64, checked within 600 ms.
		assertEquals(23000, Quran.player.getCurrentPosition(), 600);
		assertEquals(R.drawable.play, icon(q));
		playFor(q, 15);
		assertEquals(3, q.currentAyah);
		// A verse's row is its number plus 2, after the navigation row, the title row and the
		// bismillah row: verse 3 is row 5.
		assertEquals(Integer.valueOf(q.rowOf(3)), q.verseAdapter.highlightIndex);
		assertEquals(5, q.rowOf(3));

		click(q.playButton);
		assertFalse(Quran.player.isPlaying());
		assertEquals(R.drawable.pause, icon(q));
		// Ten ticks while paused leave q.timer null, and pressing play again creates a new timer.
		PlaybackTimerTask task = new PlaybackTimerTask(q);
		for (int i = 0; i < 10; i++)
			task.run();
		assertNull(q.timer);
		click(q.playButton);
		assertTrue(Quran.player.isPlaying());
		assertNotNull(q.timer);
		playFor(q, 15);
		assertEquals(4, q.currentAyah);
	}

	@Test
	public void playAfterTheTafsirScreenPreparesTheSuraAgain() {
		// ASSERT makes any call in an invalid player state fail the test. Play after the tafsir
		// screen must therefore prepare the sura again, not just resume.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		Quran q = open(64, 2);
		click(q.playButton);
		playFor(q, 15);
		// Opening tafsir stops playback.
		click(q.findViewById(R.id.btnTafsir));
		assertEquals(tafsir.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Quran.player.isPlaying());
		click(q.playButton);
		assertTrue(Quran.player.isPlaying());
		assertEquals(mainPath + "sampleGhary/64.ns", q.currentAudio);
		// Playback resumes at verse 3's timestamp, converted from seconds to milliseconds.
		assertEquals(q.timestamps.get(3) * 1000, Quran.player.getCurrentPosition(), 600);
	}

	@Test
	public void endOfSuraGoesOnAndAMissingFileOffersTheDownload() {
		Quran q = open(112, 4);
		click(q.playButton);
		// a ringing call pauses and shows the playback dialog
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle();
		assertFalse(Quran.player.isPlaying());
		assertSame(q.playbackDialog, ShadowDialog.getLatestDialog());
		click(q.playbackDialog.findViewById(R.id.btnPlaybackClose));
		// The player is restarted directly. Ten seconds from verse 4 passes the end of the 26 s
		// sura 112, so the reader moves on to sura 113.
		Quran.player.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// sura 113 has no file: its download is offered
		assertEquals(113, q.suraNo);
		Dialog offer = ShadowDialog.getLatestDialog();
		// OK on the download offer opens Dodghary.
		click(offer.findViewById(R.id.btnOk));
		assertEquals(Dodghary.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		q.toggleSettingsMenu();
		// mnuDownload queues sura 113 in downloadList and sets ImmediateDownload to 1 before it
		// opens dl_queues.
		click(q.menuPopup.getContentView().findViewById(R.id.mnuDownload));
		assertEquals(dl_queues.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", query("select value from config where name='ImmediateDownload'"));
		assertEquals("sampleGhary/113.ns", query("select path from downloadList where sid=113 and gid=1"));
	}

	@Test
	public void repeatDialogPlaysTheRangeAsOftenAsSet() {
		Quran q = open(112, 1);
		click(q.findViewById(R.id.btnRepeat));
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etAyeStart)).setText("2");
		EditText end = d.findViewById(R.id.etAyeEnd);
		end.setText("30");
		// An end of 30 is clamped to 4, the last verse of sura 112.
		assertEquals("4", end.getText().toString());
		end.setText("3");
		((EditText) d.findViewById(R.id.etRepeat)).setText("2");
		((EditText) d.findViewById(R.id.etRepeatRange)).setText("2");
		// The range is verses 2 to 3, each verse played twice and the whole range twice.
		click(d.findViewById(R.id.btnRepeatOk));
		assertTrue(q.rangeMode);
		// The range starts at verse 2, 12 s into the file.
		assertEquals(12000, Quran.player.getCurrentPosition(), 600);
		// 2, 2, 3, 3, then the range again, then stop
		int[] heard = new int[6];
		for (int i = 0; i < 6; i++) {
			heard[i] = q.currentAyah;
			// Each step plays 4 s of verse 2 or 5 s of verse 3 before one tick, and the sequence
			// of heard verses is recorded.
			playFor(q, q.currentAyah == 2 ? 4 : 5);
		}
		assertArrayEquals(new int[] { 2, 2, 3, 3, 2, 2 }, heard);
		playFor(q, 5);
		playFor(q, 5);
		// Two more ticks finish the last round; then range mode ends and the player stops.
		assertFalse(q.rangeMode);
		assertFalse(Quran.player.isPlaying());
	}

	@Test
	public void longPressInRangeModeOffersTheStopDialog() {
		Quran q = open(112, 1);
		// The range fields are set by hand instead of through the repeat dialog, and playFrom
		// starts playback inside them.
		q.rangeStartSura = 112;
		q.rangeEndSura = 112;
		q.rangeStartAyah = 1;
		q.rangeEndAyah = 4;
		q.rangeMode = true;
		q.playFrom(112, 1);
		// Row 4 holds verse 2, hence the id 2L passed to the long-click listener.
		View row = q.ayahList.getAdapter().getView(4, null, q.ayahList);
		q.ayahList.getOnItemLongClickListener().onItemLongClick(q.ayahList, row, 4, 2L);
		// In range mode, btnPlayHere asks whether to stop the range. OK ends range mode, stops the
		// player and resets the icon.
		click(q.playbackDialog.findViewById(R.id.btnPlayHere));
		Dialog stop = ShadowDialog.getLatestDialog();
		click(stop.findViewById(R.id.btnOk));
		assertFalse(q.rangeMode);
		assertFalse(Quran.player.isPlaying());
		assertEquals(R.drawable.pause, icon(q));
	}

	@Test
	public void playerModeStartsAtTheShownVerseAndStopResets() {
		Quran q = open(64, 5);
		// Player mode shows the left panel and a dialog. Its OK starts at the verse shown, verse 5
		// at 68 s.
		click(q.findViewById(R.id.btnPlayerMode));
		assertEquals(View.VISIBLE, q.findViewById(R.id.quranLeftPanel).getVisibility());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
		assertTrue(Quran.player.isPlaying());
		assertEquals(68000, Quran.player.getCurrentPosition(), 600);
		assertEquals(5, q.ayehNo);
		click(q.findViewById(R.id.btnStop));
		assertFalse(Quran.player.isPlaying());
		// Reset sets firstPlay again and sets ayehNo back to 0.
		click(q.findViewById(R.id.btnResetPlayback));
		assertTrue(q.firstPlay);
		assertEquals(0, q.ayehNo);
	}

	@Test
	public void choosingTheReciterPlaysOnOrOpensItsDownload() {
		Quran q = open(112, 2);
		click(q.playButton);
		q.toggleSettingsMenu();
		click(q.menuPopup.getContentView().findViewById(R.id.mnuReciter));
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvPick);
		// The reciter list has two rows: the installed sampleGhary and an entry that opens a
		// download.
		assertEquals(2, list.getAdapter().getCount());
		// Picking row 0 keeps playing the same file with sampleGhary. Picking row 1 opens
		// DownloadGhary.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();
		assertEquals("sampleGhary", q.reciter);
		assertTrue(Quran.player.isPlaying());
		assertEquals(mainPath + "sampleGhary/112.ns", q.currentAudio);
		q.toggleSettingsMenu();
		click(q.menuPopup.getContentView().findViewById(R.id.mnuReciter));
		list = ShadowDialog.getLatestDialog().findViewById(R.id.lvPick);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(DownloadGhary.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
