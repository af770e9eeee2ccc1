/*
 * Activity for the about screen. On creation it wires six links to their click listeners and shows
 * the number of unread rows in the local message table. When it is launched with the boolean extra
 * "Updtae" set, it checks for an update right away. checkForUpdate stops with a message when there
 * is no network, or with a toast while downloadTask is running, and otherwise starts two async
 * tasks. installApk hands a downloaded APK path to the system installer through a chooser, and
 * analytics tracking starts and stops with the activity.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class about extends Activity {
	Controller app;
	QuranDbHelper databaseHelper;
	DownloadTask downloadTask;
	boolean isUpdating;

	public about() {
		isUpdating = false;
	}

	public final void checkForUpdate() {
		Log.d("", "aaaaaaaaaaa=1");
		if (!PurchasePrompt.isNetworkAvailable(this)) {
			ActivationHelper activationhelper = new ActivationHelper();
			activationhelper
					.showMessage(
							this,
							"\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n\u0644\u0637\u0641\u0627 \u0627\u0632 \u062f\u0627\u0634\u062a\u0646 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0631 \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u06a9\u0646\u06cc\u062f ");
			return;
		}
		Log.d("", "aaaaaaaaaaa=2");
		// Only a running downloadTask blocks a new check; a null, pending or finished task lets
		// the check go ahead.
		if (downloadTask != null
				&& downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
			Toast.makeText(getApplicationContext(),
					"\u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u062d\u0627\u0644 \u062f\u0627\u0646\u0644\u0648\u062f \u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0645\u06cc \u0628\u0627\u0634\u062f", 3000).show();
			return;
		} else {
			(new UpdateConfigTask(this)).execute(new String[] { "http://updates.example/app/update.php" });
			Log.d("", "aaaaaaaaaaa=3");
			(new UpdateCheckTask(this)).execute(new String[0]);
			return;
		}
	}

	public final void installApk(String s) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// The path is wrapped as a file URI and typed as an APK, so an installer app can handle
		// it.
		intent.setDataAndType(Uri.fromFile(new File(s)), "application/vnd.android.package-archive");
		startActivity(Intent.createChooser(intent, null));
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.about);
		databaseHelper = new QuranDbHelper(this);
		app = (Controller) getApplicationContext();
		// Any failure while reading the extra or checking for updates is swallowed, so screen
		// setup still continues.
		try {
			if (getIntent().getBooleanExtra("Updtae", false))
				checkForUpdate();
		} catch (Exception exception) {
		}
		((TextView) findViewById(R.id.about_us_link)).setOnClickListener(new AboutUsClickListener(this));
		((TextView) findViewById(R.id.about_feedback)).setOnClickListener(new FeedbackClickListener(this));
		((TextView) findViewById(R.id.about_contact)).setOnClickListener(new ContactUsClickListener(this));
		((TextView) findViewById(R.id.about_refresh)).setOnClickListener(new AboutRefreshListener(this));
		((TextView) findViewById(R.id.about_update)).setOnClickListener(new UpdateClickListener(this));
		((TextView) findViewById(R.id.about_inbox)).setOnClickListener(new MessageBoxClickListener(this));
		// Counts messages with isread=0; on any failure the method returns and the badge keeps its
		// layout text.
		try {
			Cursor cursor = databaseHelper.getWritableDatabase().rawQuery(
					"select count (*) from message where isread=0", null);
			// A count query yields exactly one row, so moving to the first row and reading column
			// 0 gives the total.
			cursor.moveToFirst();
			int i = cursor.getInt(0);
			cursor.close();
			// For example, 3 unread rows display as "(3)".
			String s = String.valueOf(i);
			((TextView) findViewById(R.id.about_inbox_count)).setText((new StringBuilder(
					"(")).append(s).append(")").toString());
		} catch (Exception exception1) {
			return;
		}
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		super.onStart();
		// Analytics errors are ignored so they cannot interrupt the lifecycle.
		try {
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception exception) {
			return;
		}
	}

	protected void onStop() {
		super.onStop();
		try {
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception exception) {
			return;
		}
	}
}
