/*
 * Runs the registration and in-app purchase screen. onCreate applies asset fonts and fills the
 * name, phone and email fields from the shared preferences of main.prefsName. It also hides the
 * serial field, points the send button at PurchaseClickListener and creates the BillingHelper,
 * whose setup result arrives through SetupListener2. Purchase results return through
 * onActivityResult, which gives the helper the first chance at them, and onDestroy disposes of the
 * helper. showActivationDialog shows the success message, and its OK button goes to
 * OpenMainClickListener.
 */
package ir.prinorix.menhaj;

import billing.BillingHelper;
import billing.BillingSetupListener;
import billing.PurchaseFinishedListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class myket extends Activity {

	EditText phone;
	EditText name;
	EditText email;
	Button btnsend;
	EditText serial;
	BillingHelper  mHelper;
	
	boolean mIsPremium = false;
	
	static final String TAG = "bazarTag";
	
	/**
	 * Both listeners are built with the activity when it is constructed, so they exist before the
	 * helper is set up.
	 */
	InventoryListener mGotInventoryListener = new InventoryListener(this);
	
	PurchaseFinishedListener mPurchaseFinishedListener = new PurchaseListener3(this);
    
	public static final boolean isValidEmail(CharSequence target) {
		  if (target == null) {
		      return false;
		  } 
		  else {
		      return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		  }
		}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// A false return from the helper means the result was not one it handles.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
	// We're being destroyed; dispose of the helper here
		@Override
		public void onDestroy() {
			super.onDestroy();

			// The helper is null-checked before dispose, then cleared so no later call reaches a
			// disposed helper.
			if (mHelper != null) {
				mHelper.dispose();
			}
			mHelper = null;
		}
			
			public final void showActivationDialog() {
				
				
			    // Reuses the alertdialog layout with the cancel button removed (8 is View.GONE),
			    // leaving one OK button that hands the dialog to OpenMainClickListener.
			    Dialog progressDialog = new Dialog(this);
			      progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			      progressDialog.setContentView(R.layout.alertdialog);
			      progressDialog.setCancelable(true);
			      ((Button) progressDialog.findViewById(R.id.btnDialogCancel)).setVisibility(8);
			      ((TextView) progressDialog.findViewById(R.id.tetTitle)).setText("با تشکر از انتخاب شما\n" +
			      		"عملیات فعالسازی نرم افزار قرآنی منهاج با موفقیت انجام شد");
			      ((Button) progressDialog.findViewById(R.id.btnDialogOk)).setText("تایید");
			      ((Button) progressDialog.findViewById(R.id.btnDialogOk)).setOnClickListener(new OpenMainClickListener(this,progressDialog));
			   

			        progressDialog.show();
			}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		
		// A missing font asset or view only skips the styling, and the rest of onCreate still
		// runs; tvDesc4 is styled twice with the same font.
		try {
			TextView textView1 = (TextView) findViewById(R.id.tvDesc);
			TextView textView2 =(TextView) findViewById(R.id.tvDesc4);
			
			Typeface font1 = Typeface.createFromAsset(getAssets(),"B-Nazanin.ttf");
			Typeface font2 = Typeface.createFromAsset(getAssets(),"ZAR-New.ttf");
			
			
			textView1.setTypeface(font1);
			textView2.setTypeface(font1);
			
			TextView textView3 = (TextView) findViewById(R.id.tvDesc3);
			textView3.setTypeface(font2);
			TextView textView4 =(TextView) findViewById(R.id.tvDesc4);
			textView4.setTypeface(font1);
			TextView textView5 =(TextView) findViewById(R.id.TextView01);
			textView5.setTypeface(font1);	
		} catch (Exception e) {
		}
				phone=(EditText) findViewById(R.id.etPhone);
				name=(EditText) findViewById(R.id.etName);
				email=(EditText) findViewById(R.id.etMail);
				btnsend=(Button) findViewById(R.id.btnSend);
				serial=(EditText) findViewById(R.id.etSerial);
				// Saved profile values default to "", so the fields start empty before any
				// registration; the serial is loaded but its field is hidden.
				SharedPreferences preferences = getSharedPreferences(main.prefsName, MODE_PRIVATE);
		        String user_serial=preferences.getString("serial", "");
		        String user_name=preferences.getString("name", "");
		        String user_phone=preferences.getString("tel", "");
		        String user_email=preferences.getString("email", "");
		        serial.setText(user_serial);
		        name.setText(user_name);
		        phone.setText(user_phone);
		        email.setText(user_email);
		        serial.setVisibility(View.GONE);
				
				btnsend.setOnClickListener(new PurchaseClickListener(this));
				
				// The key is read from string resources and passed straight to the helper.
				String base64EncodedPublicKey1 = getResources().getString(R.string.bazar_licence_key1);
			    
				
				// onActivityResult calls mHelper without a null check, so the helper must be
				// created here. The setup result arrives later through SetupListener2.
				mHelper = new BillingHelper(this, base64EncodedPublicKey1);

				Log.d(TAG, "Starting setup.");
		        mHelper.startSetup(new SetupListener2(this));
					
							}


	@Override
	protected void onResume() {
	
		super.onResume();
	}
	
		
	/**
	 * Tracker calls are paired with onStop, and tracker exceptions are swallowed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	try {
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception e) {
		}
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		try {
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {
		}
		}
}
