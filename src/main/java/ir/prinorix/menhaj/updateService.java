/*
 * Starts a database update when the network is available. It reads a version code through
 * ActivationHelper, then runs DatabaseUpdateTask with the device id and that version. While the
 * static fetching flag is set, it shows a toast on toastContext instead. Nothing in this class
 * clears the flag.
 */
package ir.prinorix.menhaj;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

public class updateService extends IntentService {

	QuranDbHelper quranDb;
	Intent displayIntent;
	private final Handler handler = new Handler();
	public static Context toastContext = null;
	public static boolean fetching = false;
	public static String statusMessage = "";

	public updateService() {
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
		statusMessage = "";
		if (PurchasePrompt.isNetworkAvailable(getApplicationContext())) {
			ActivationHelper ach = new ActivationHelper();
			String version = "";
			try {
				// If reading the version fails, the task is started with an empty version string.
				version = ach.getVersionCode();
			} catch (Exception e) {
			}
			if (fetching) {
				Toast toast = Toast
						.makeText(
								toastContext,
								"\u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0645\u06cc \u0628\u0627\u0634\u062f \u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f",
								3000);
				toast.show();
			} else {
				// The flag is raised before execute, so a request that arrives while the task runs
				// takes the toast branch.
				fetching = true;
				new DatabaseUpdateTask(this).execute(new String[] {main.deviceId, version});
			}
		}
	}
}
