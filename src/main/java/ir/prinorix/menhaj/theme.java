/*
 * Runs background checks when the network is available. If the stored "msgNotSet" marker is
 * non-empty, it first sends pending logs. It then compares a minute count since 2013 with two
 * stored thresholds to decide whether to rerun activation in "review" mode and whether to refresh
 * push messages. Each stage has its own try block, so a failure while sending logs does not skip
 * the date checks.
 */
package ir.prinorix.menhaj;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

public class theme extends IntentService {
	int counter = 0;
	private final Handler handler = new Handler();
	Intent displayIntent;
	public static boolean serviceActive = false;
	public static boolean reviewSent = false;
	public static String lastMessage = "";
	public boolean checkRunning = false;
	long lastCheckTime = 0;

	public theme() {
		super("theme");
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		displayIntent = new Intent("ir.prinorix.menhaj.displayevent");

	}

	public void onDestroy() {

		super.onDestroy();
	}

	protected void onHandleIntent(Intent intent) {
		// The static message is cleared at the start of every run, including runs that end early
		// with no network.
		theme.lastMessage = "";
		if (PurchasePrompt.isNetworkAvailable(getApplicationContext())) {
			SharedPreferences prefs = getSharedPreferences(
					main.prefsName, Context.MODE_PRIVATE);
			try {
				String msgSet = prefs.getString("msgNotSet", "");
				if (!msgSet.equals("")) {
					ReminderSender sender = new ReminderSender();
					sender.sendPendingLogs(getApplicationContext());
				}
			} catch (Exception e) {

			}
			try {
				// Both thresholds default to 1, so on the first run each check passes because d is
				// large for any date after 2013.
				int VD = prefs.getInt("Validdate", 1);
				Time time = new Time(Time.getCurrentTimezone());
				time.setToNow();
				// Approximate minutes since the start of 2013, using 365-day years and the
				// zero-based yearDay. For example, 2014 with yearDay 0 at 10:30 gives
				// (1*365+0)*1440+630 = 526,230.
				int d = (int) ((time.year - 2013) * 365 + time.yearDay) * 24 * 60
						+ time.hour * 60 + time.minute;
				if (d > VD) {
					Log.d("", "date:k=" + VD + "    d=" + d);

					String tel = prefs
							.getString(
									"tel",
									"0");
					ActivationHelper m = new ActivationHelper();
					m.startActivation(
							getApplicationContext(),
							main.deviceId,
							"", tel, "", "",
							"review", false);
				}
				int MsgR = prefs.getInt("MsgReview", 1);
				if (d > MsgR && PurchasePrompt.isNetworkAvailable(getApplicationContext())) {
					PushMessageStore store = new PushMessageStore(getApplicationContext());
					store.refresh(false);
					// check for new messages again in 3 days (4320 minutes)
					prefs.edit().putInt("MsgReview", d + 4320).commit();
				}
			} catch (Exception e) {
				Log.d("", "qqqqqq" + e.toString());
			}
		}
	}
}
