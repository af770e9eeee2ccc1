/*
 * Contact form screen. It fills a subject spinner and keeps the message, mobile and email text in
 * the shared preferences across pauses. On send it copies the form into static fields, registers
 * gcmReceiver, starts a ContactSendTask and writes the values into the activity's intent as
 * extras. computeDialogSize and centerDialog help size and place dialogs.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

public class contact_us extends Activity {
	
	/**
	 * These statics are set by sendMessage on each send; being static, they outlive any one
	 * activity instance.
	 */
	public static String mainId;
	public static String title;
	public static String defaultTitle;
	public static String message;
	public static String email;
	public static String mobile;
	public static String imei;
	
	EditText emailField;	
	EditText messageField;
	EditText mobileField;		
	
	/**
	 * Registered in sendMessage for this package's DISPLAY_MESSAGE action.
	 */
	final BroadcastReceiver gcmReceiver = new RegistrationReceiver(this);	
	Controller app;
	AsyncTask sendTask;
	String deviceId;
	
	/**
	 * Expects the decor view's first child to use FrameLayout.LayoutParams, since the cast throws
	 * otherwise; it then centres that child by gravity.
	 */
	public static void centerDialog(Dialog dialog) {
	  ViewGroup content = (ViewGroup) dialog.getWindow().getDecorView();
	  View v = content.getChildAt(0);
	  FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
	  params.gravity = Gravity.CENTER;
	  v.setLayoutParams(params);
	}
	
	// Collects the form values, registers for GCM messages and starts the send task
	static void sendMessage(contact_us activity) {
		Intent intent = activity.getIntent();
		TelephonyManager telephonyManager = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		mainId = "94081";
		title = defaultTitle;
		message = activity.messageField.getText().toString();
		email = activity.emailField.getText().toString();
		mobile = activity.mobileField.getText().toString();
		// Concatenating with "" turns a null device id into the text "null" instead of a null
		// reference.
		activity.deviceId = "" + telephonyManager.getDeviceId();
		imei = activity.deviceId;
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		activity.registerReceiver(activity.gcmReceiver, new IntentFilter("ir.prinorix.menhaj.gcm.DISPLAY_MESSAGE"));
		activity.sendTask = new ContactSendTask(activity, activity);
		// The three nulls fill the Void array passed as the task's parameters.
		activity.sendTask.execute(new Void[]{null, null, null});
		// These extras go into the activity's own intent after the task has already been started.
		intent.putExtra("mainId", mainId);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("email", email);
		intent.putExtra("mobile", mobile);
		intent.putExtra("imei", imei);
	}
	
	/**
	 * Returns {width, height} for a square dialog: the shorter screen side times percentage, with
	 * each value capped at 1000.
	 */
	public final int[] computeDialogSize(int panelWidth, int panelHeight, int headerWidth, Double percentage) {
	    int[] dialogSize = new int[2];
	    WindowManager wm = getWindowManager();
	    int width;
	    int height;	    
	    
	    // API 11 and later read the size through a Point, while older versions use the deprecated
	    // getWidth and getHeight.
	    if (Build.VERSION.SDK_INT >= 11) { // honeycomb
	        Point size = new Point();
	        wm.getDefaultDisplay().getSize(size);
	        width = size.x;
	        height = size.y;
	    } else {
	        Display d = wm.getDefaultDisplay(); // deprecated
	        width = d.getWidth();
	        height = d.getHeight();
	    }	    	    
	    
	    // In landscape the height is taken instead, so the result is based on the shorter side.
	    if (width > height) 
	    {
	    	width = Integer.valueOf(height);
	    }

	    // Example: a 1080x1920 screen with percentage 0.8 gives 864, so the result is {864, 864};
	    // a 1440-wide portrait screen with 1.0 is capped to {1000, 1000}.
	    int panelWidth2 = (int)(width * percentage);
	    int popupHeight = panelWidth2 * 1 / 1;	    
	    
	    if (panelWidth2> 1000) 
	    		panelWidth2 = 1000;
	    if (popupHeight > 1000) 
	    		popupHeight = 1000;

	    dialogSize[0] = panelWidth2;
	    dialogSize[1] = popupHeight;
	    return dialogSize;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		
        Spinner spinner = (Spinner) findViewById(R.id.contactSpinner);
        // This resource adapter is replaced by the next setAdapter call, so the spinner shows the
        // three inline items.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.array_contactSubject_item, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        
        Spinner spinnerContact = (Spinner) findViewById(R.id.contactSpinner);
		// Application of the Array to the Spinner
        String[] strs = {"انتقاد","پیشنهاد","سوال"};
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,strs);        
        spinnerContact.setAdapter(spinnerArrayAdapter);
        
		spinnerContact.setOnItemSelectedListener(new ContactSpinnerListener(this));   
		
		emailField = (EditText) findViewById(R.id.contactEmail);
		messageField = (EditText) findViewById(R.id.contactText);
		mobileField = (EditText) findViewById(R.id.contactMobile);	
		
		// The cast requires the application class to be Controller, and it throws otherwise.
		app = (Controller) getApplicationContext();
		TextView submitTextField = (TextView) findViewById(R.id.contactSendBtn);
		// onResume always follows onCreate and replaces this listener with
		// ContactSendClickListener, so that is the one a click reaches.
		submitTextField.setOnClickListener(new ContactSubmitClickListener(this));	
		
	}

	protected void onPause() {
		super.onPause();
		EditText messageField = (EditText) findViewById(R.id.contactText);
		String contactText = messageField.getText().toString().trim();
		EditText mobileField = (EditText) findViewById(R.id.contactMobile);
		String contactMobile = mobileField.getText().toString().trim();		
		EditText emailField = (EditText) findViewById(R.id.contactEmail);
		String contactEmail = emailField.getText().toString().trim();	
		
		// The "tel" and "email" keys are the same ones ContactFormSubmitListener writes in this
		// preferences file, so each screen sees the other's last values.
		SharedPreferences sp = getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
		sp.edit().putString("contacttext",contactText).commit();
		sp.edit().putString("tel",contactMobile).commit();
		sp.edit().putString("email",contactEmail).commit();			
	}

	protected void onResume() {
		super.onResume();
		emailField = (EditText) findViewById(R.id.contactEmail);
		messageField = (EditText) findViewById(R.id.contactText);
		mobileField = (EditText) findViewById(R.id.contactMobile);
		
		SharedPreferences sp = getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
		// Restores what onPause saved, so text typed before leaving the screen comes back, and
		// missing keys give empty fields.
		mobileField.setText(sp.getString("tel", ""));		
		messageField.setText(sp.getString("contacttext", ""));
		emailField.setText(sp.getString("email", ""));
		
		TextView submitTextField = (TextView) findViewById(R.id.contactSendBtn);
		submitTextField.setOnClickListener(new ContactSendClickListener(this));	
	}
	
	protected void onStart() 
	{
		super.onStart();
		// Tracking errors are swallowed so that analytics cannot stop the activity from starting.
		try{com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);}
		catch(Exception e){}
	}

	protected void onStop() 
	{
		super.onStop();
		// Tracking errors are swallowed here as well, so stopping always completes.
		try{com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);}
		catch(Exception e){}
	}
	
}
