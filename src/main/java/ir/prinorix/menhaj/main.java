/*
 * Hosts the home screen: a circular menu whose item clicks open the Quran, about, search,
 * about_us, learning, litner and report1 screens once a storage path has been resolved into
 * userId. onCreate loads the layout, sends a launch intent that has no exit extra through
 * onNewIntent, stores the telephony device id and a root flag in static fields, and, when the
 * network is up, starts the theme service and GCM registration with a receiver for displayed
 * messages. The static screenMode decides whether registration uses an activation flow or a
 * dialog, and onDestroy cancels the registration task and unregisters the receiver registered in
 * onCreate.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.srf.circlemenu.view.CircleLayout;

import java.io.File;
import java.util.UUID;

public class main extends Activity
		implements CircleLayout.OnCenterClickListener, CircleLayout.OnRotationFinishedListener,
		CircleLayout.OnItemClickListener, CircleLayout.OnItemSelectedListener {
	/**
	 * Name of the shared preferences file that iranapps1 also reads for the saved purchase form.
	 */
	static String prefsName = "MyPrefsFile";
	public static String serverMessage = "";
	public static boolean rooted = false, checked = false, debugMode = false;
	QuranDbHelper menuHelper;
	Boolean exitConfirmed = false;
	short version = 2;
	/**
	 * Stays empty until the first menu click resolves a storage path into it.
	 */
	String userId = "";
	Controller app;
	boolean paused = false;
	long startTime = 0;
	long endTime = 0;
	String exitReason = "";
	/**
	 * Holds the telephony device id after collectDeviceInfo, or "-2" when collecting fails.
	 */
	public static String deviceId;
	public static boolean firstRun = true;
	/**
	 * screenMode 1, 4 or 5 sends registration to ActivationHelper; any other value shows the
	 * dialog, and 11 also offers web purchase.
	 */
	public static int screenMode = 1, layoutMode = 1;
	// The store screens keep the purchase form in these prefs; ConstSerial is stored when no serial is typed.
	static SharedPreferences prefs;
	static SharedPreferences.Editor editor;
	static String ConstSerial = "";

	/**
	 * Needs editor to be assigned first; the removal only takes effect once a caller commits or
	 * applies the editor.
	 */
	static void mapRemove(String key) {
		editor.remove(key);
	}

	final void showRegistrationDialog() {
		if (screenMode == 1 || screenMode == 4 || screenMode == 5) {

			ActivationHelper activation = new ActivationHelper();
			activation.startActivation(
					this,
					main.deviceId,
					"",
					"",
					"",
					"", "gotoMarket", true);

		} else {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.registeration);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			((Button) dialog.findViewById(R.id.purchasesub))
					.setOnClickListener(new ValidateByPhoneClickListener(this,
							dialog));
			((Button) dialog.findViewById(R.id.check_status))
					.setOnClickListener(new CheckStatusClickListener(this,
							dialog));
			((Button) dialog.findViewById(R.id.register_by_serial))
					.setOnClickListener(new ValidateBySerialClickListener(this,
							dialog));
			((Button) dialog.findViewById(R.id.webpurchase)).setVisibility(View.GONE);
			
			// In mode 11 without a network a message is shown and the method returns before
			// dialog.show, so the dialog is never displayed.
			if(screenMode==11){
				((Button) dialog.findViewById(R.id.webpurchase)).setVisibility(View.VISIBLE);
				if(!PurchasePrompt.isNetworkAvailable(this)){
					ActivationHelper ah=new ActivationHelper();
					ah.showMessage(this, "لطفا به اینترنت وصل شوید");
					return;
				}else{
				((Button) dialog.findViewById(R.id.webpurchase)).setOnClickListener(new OpenWebpageClickListener(this,
						dialog));
				}
			}
			
			// Centres the dialog content by setting gravity on the decor view's first child; if
			// that child's params are not FrameLayout params the cast throws and the default
			// placement stays.
			try {
				ViewGroup viewRoot = (ViewGroup) dialog.getWindow()
						.getDecorView();
				View firstChild = viewRoot.getChildAt(0);
				FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) firstChild
						.getLayoutParams();
				linearParams.gravity = Gravity.CENTER;
				firstChild.setLayoutParams(linearParams);
			} catch (Exception e) {

			}
			// A transparent window background leaves only the layout's own drawing visible.
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.show();

		}
	}

	// Looks for an su binary in the usual locations
	private static boolean isDeviceRooted() {
		// Only tests whether a file named su exists in each directory; the first match returns
		// true.
		String[] paths = { "/sbin/", "/system/bin/", "/system/xbin/",
				"/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
				"/system/bin/failsafe/", "/data/local/" };
		for (String path : paths) {
			if (new File(path + "su").exists())
				return true;
		}
		return false;
	}

	private void collectDeviceInfo() {
		try {
			final TelephonyManager tm = (TelephonyManager) getBaseContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, tmSerial, androidId;
			tmDevice = tm.getDeviceId();
			// Prefixing with an empty string turns a null result into the text "null", so its
			// hashCode cannot throw.
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ android.provider.Settings.Secure.getString(
							getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
			// The android id hash fills the high 64 bits; the device id hash, shifted up 32 bits,
			// is ORed with the SIM serial hash for the low bits. If getDeviceId returned null,
			// tmDevice.hashCode throws, the outer catch sets deviceId to "-2" and error 101 is
			// shown.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			String deviceId = deviceUuid.toString();
			this.deviceId = tmDevice;
			try {

				boolean isRooted = isDeviceRooted();
				// The static flag is only ever set to true here, never reset, so it stays true for
				// the process once detected.
				if (isRooted) {
					rooted = true;
				}
			} catch (Exception e) {
				Toast toast = Toast
						.makeText(getApplicationContext(),
								"www=" + e.toString(), 3000);
				toast.show();

			}
		} catch (Exception e) {
			deviceId = "-2";
			showError(101);
		}
	}

	@Override
	public void onCenterClick() {

	}

	public void showError(int code) {
		Toast.makeText(this, "err:" + code, 2000).show();
	}

	@Override
	public void onRotationFinished(View view) {
		try {

			// Spins the view one full turn around its own centre over 250 ms.
			RotateAnimation rotate = new RotateAnimation(0f, 360f, view
					.getWidth() / 2, view.getHeight() / 2);
			rotate.setDuration(250);

			view.startAnimation(rotate);
		} catch (Exception e) {
			showError(104);
		}
	}

	@Override
	public void onItemClick(View v, String name) {

		// The storage path is resolved once; if it is still empty afterwards the click is ignored,
		// so no screen opens without a user folder.
		if (userId.equals("")) {
			StoragePathManager userFolder = new StoragePathManager();
			userId = userFolder.getMainPath(
					this, true);
			if (userId.equals(""))
				return;
		}
		// Each known item id starts one activity; any other id falls through and does nothing.
		switch (v.getId()) {
		case R.id.c37:
			try {
				Intent quranIntent = new Intent(this,
						Quran.class);
				startActivity(quranIntent);

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), 5000)
						.show();
			}
			break;
		case R.id.c70:
			try {
				Intent aboutIntent = new Intent(this, about.class);
				startActivity(aboutIntent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), 5000)
						.show();
			}

			break;
		case R.id.c2:
			try {
				Intent searchPage = new Intent(this,
						search.class);
				startActivity(searchPage);
			} catch (Exception e) {
				Toast.makeText(this, e.toString(), 3000).show();
			}
			break;

		case R.id.c3:
			try {
				Intent about_us = new Intent(this,
						about_us.class);
				startActivity(about_us);
			} catch (Exception e) {
				Toast.makeText(this, e.toString(), 3000).show();
			}
			break;

		case R.id.c4:

			try {
				Intent learningIntent = new Intent(this,
						learning.class);
				startActivity(learningIntent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), 5000)
						.show();
			}
			break;
		case R.id.c6:

			try {
				Intent litnerIntent = new Intent(this,
						litner.class);
				startActivity(litnerIntent);
			} catch (Exception e) {
				Toast.makeText(this, e.toString(), 3000).show();
			}
			break;
		case R.id.c5:
			try {
				Intent reportIntent = new Intent(this,
						report1.class);
				startActivity(reportIntent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), 5000)
						.show();
			}
			break;
		}
	}

	@Override
	public void onItemSelected(View v, String name) {
		v.getId();
	}

	private static long lastBackPress;

	@Override
	public void onBackPressed() {
		boolean exit = this.exitConfirmed;
		// Two presses within 2 seconds, or exitConfirmed, send the user to the home screen instead
		// of finishing. Example: a press at 0 ms shows the toast and stores 0; a press at 1500 ms
		// gives 0 + 2000 > 1500 and goes home, while one at 2500 ms only shows the toast again.
		if ((lastBackPress + 2000 > System.currentTimeMillis()) | exit) {
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(homeIntent);
		} else {
			// Asks the user to press back twice to leave the app.
			Toast.makeText(getBaseContext(),
					"برای خروج از برنامه دو/2 بار کلید بازگشت را فشار دهید",
					100).show();

		}

		// Stored after both branches, so each press starts a new 2 second window; being static, it
		// carries over across instances.
		lastBackPress = System.currentTimeMillis();
	}

	AsyncTask registerTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.mfino);
		} catch (Exception e) {
			
			setContentView(R.layout.copyright);
			return;
		}

		
		// The exit extra comes from the launch intent or from saved state; only when it is absent
		// is the launch intent routed through onNewIntent.
		String exit = null;
		try {
			if (savedInstanceState == null) {
				Bundle extras = getIntent().getExtras();
				if (extras == null) {
					exit = null;
				} else {
					exit = extras.getString("exit");
				}
			} else {
				exit = (String) savedInstanceState.getSerializable("exit");
			}
			if (exit == null) {
				onNewIntent(getIntent());
			}
		} catch (Exception e) {

		}

		final CircleLayout circleLayout = (CircleLayout) findViewById(R.id.main_circle_layout);
		circleLayout.setOnItemClickListener(main.this);
		circleLayout.setOnRotationFinishedListener(main.this);
		circleLayout.setOnItemSelectedListener(main.this);
		circleLayout.setOnCenterClickListener(main.this);

		this.menuHelper = new QuranDbHelper(this);

		try {
			try {
				collectDeviceInfo();
				app = ((Controller) getApplicationContext());
			} catch (Exception e) {
				showError(102);
			}

			// The theme service and GCM registration run only while a network is available.
			if (PurchasePrompt.isNetworkAvailable(this) == true) {

				try {
					Intent ciIntent = new Intent(this,theme.class);
					// Both static flags are reset before the service starts, so each launch begins
					// with them false.
					theme.serviceActive = false;
					theme.reviewSent = false;
					startService(ciIntent);
				} catch (Exception e) {
					showError(103);

				}
				try {
					// checkDevice and checkManifest throw when the device or manifest cannot use
					// GCM; the catch then shows error 103 and skips registration.
					GCMRegistrar.checkDevice(this);
					GCMRegistrar.checkManifest(this);
					// The receiver is registered before registering, so a message broadcast during
					// registration can already reach it.
					registerReceiver(gcmReceiver, new IntentFilter(
							"ir.prinorix.menhaj.gcm.DISPLAY_MESSAGE"));
					final String regId = GCMRegistrar
							.getRegistrationId(this);
					// An empty id leads to register with the sender list; otherwise
					// RegisterTask runs only when the id is not yet registered on the server.
					if (regId.equals("")) {
						GCMRegistrar.register(this,
								new String[] { "YOUR_GCM_SENDER_ID" });
						
					} else {
						if (!GCMRegistrar.isRegisteredOnServer(this)) {
							registerTask = new RegisterTask(this, this, regId);
							// The activity is passed as both context and owner together with the
							// registration id.
							registerTask.execute(new Void[] { null, null, null });
						}
					}
				} catch (Exception e) {
					showError(103);
				}
			} 
		} catch (Exception e) {
			Toast.makeText(this, "gcm:99", 2000).show();
		}

		((ImageButton) findViewById(R.id.infobutton))
				.setOnClickListener(new OpenAboutClickListener(this));
		((ImageButton) findViewById(R.id.newsbutton))
				.setOnClickListener(new OpenMessageBoxClickListener(this));

		SharedPreferences userInfo = getSharedPreferences(prefsName, 0);
		// Until isValid is stored as true the registration button is shown and opens the dialog.
		boolean justInstalled = userInfo.getBoolean("isValid", false);
		if (justInstalled == false) {
			((ImageButton) findViewById(R.id.checkregbutton))
					.setOnClickListener(new OpenRegistrationDialogClickListener(this));
			((ImageButton) findViewById(R.id.checkregbutton))
					.setVisibility(View.VISIBLE);
		}
		try {
			// A launching intent can request the registration dialog straight away through the
			// showregdialog extra.
			boolean showregdialog = this.getIntent()
					.getBooleanExtra("showregdialog", false);
			if (showregdialog == true)
				showRegistrationDialog();
		} catch (Exception e) {
		}
		Log.d("", "qqqqq=start");

		boolean dbUpdated = userInfo.getBoolean("dbisupdate", false);

		if (dbUpdated == false) {
		}
	}

	/**
	 * Created during construction, so the same receiver instance is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private final BroadcastReceiver gcmReceiver = new MessageReceiver(
			this);

	@Override
	protected void onDestroy() {
		try {
			if (registerTask != null) {
				this.registerTask.cancel(true);
			}
			try {
				// If onCreate never registered the receiver, for example without a network,
				// unregisterReceiver throws IllegalArgumentException, which is caught and logged
				// here.
				unregisterReceiver(gcmReceiver);
				GCMRegistrar.onDestroy(this);
			} catch (Exception e) {
				Log.e("UnRegister Receiver Error", "> " + e.getMessage());
			}
		} catch (Exception e) {
			showError(107);
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}

	/** Start using Google Analytics */
	@Override
	protected void onStart() {
		super.onStart();
		// Any analytics failure is swallowed so tracking can never interrupt the lifecycle.
		try {
			com.google.analytics.tracking.android.EasyTracker
					.getInstance(this).activityStart(this);
		} catch (Exception e) {
		}
	}


	/** Stop using Google Analytics */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			com.google.analytics.tracking.android.EasyTracker
					.getInstance(this).activityStop(this);
		} catch (Exception e) {
		}
	}
	
}
