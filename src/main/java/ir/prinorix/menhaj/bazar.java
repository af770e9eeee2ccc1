/*
 * Purchase and registration screen. onCreate fills the name, phone and email fields from the
 * shared preferences file, hides the serial field and starts billing setup, which queries
 * inventory once setup succeeds. The submit button checks the fields, writes them through main's
 * static editor and launches the purchase flow; results come back through onActivityResult to the
 * billing helper. showActivationDialog confirms success, saves the details and brings main back to
 * the front.
 */
package ir.prinorix.menhaj;

import billing.BillingHelper;
import billing.BillingResult;
import billing.BillingSetupListener;
import billing.PurchaseFinishedListener;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.Toast;

public class bazar extends Activity {
	/**
	 * Bound in onCreate. The serial field starts hidden, so each visibility check on it takes the
	 * hidden branch unless something makes it visible.
	 */
	EditText serialEdit,nameEdit,telEdit,emailEdit;
	Button submitButton;
	BillingHelper iabHelper;
	boolean busy;
	
	/**
	 * The listeners are built here, before onCreate, so they already exist when billing setup and
	 * the purchase flow receive them.
	 */
	public bazar() {
		super();
		busy = false;
		
		purchaseListener = new ir.prinorix.menhaj.PurchaseFinishedListener(this);
		inventoryListener = new InventoryQueryListener(this);
	}
	
	/**
	 * Returns false for null; otherwise true only when the whole sequence matches Android's email
	 * pattern, not just part of it.
	 */
	public static final boolean isValidEmail(CharSequence cs) {
        if (cs == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(cs).matches();
    }
	
	/**
	 * Shows a result dialog with its cancel button hidden; its confirm button saves serial, name
	 * and phone, finishes this activity and opens main.
	 */
	public final void showActivationDialog(){
		
		final Dialog m=new Dialog(this);
		m.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m.setContentView(R.layout.payment_result);
		m.setCancelable(true);
		
		Button btnStop=(Button) m.findViewById(R.id.btnCancel);
		btnStop.setVisibility(View.GONE);
		TextView tv=(TextView) m.findViewById(R.id.tvPaymentResult);
		tv.setText("\u0628\u0627 \u062a\u0634\u06a9\u0631 \u0627\u0632 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0645\u0627\n"
				+"\u0639\u0645\u0644\u06cc\u0627\u062a \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0642\u0631\u0622\u0646\u06cc \u0645\u0646\u0647\u0627\u062c \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f");
		Button btnCont=(Button) m.findViewById(R.id.btnContinue);
		btnCont.setText("\u062a\u0627\u06cc\u06cc\u062f");
		btnCont.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Preferences are reopened and a new editor taken on main's static fields before
				// writing.
				main.prefs=getSharedPreferences(main.prefsName, android.content.Context.MODE_PRIVATE);
				main.editor=main.prefs.edit();

				// A visible serial field is saved with all whitespace removed; when it is hidden,
				// main's constant serial is stored instead.
				if(serialEdit.getVisibility()==View.VISIBLE)
					main.editor.putString("serial", serialEdit.getText().toString().replaceAll("\\s", ""));
				else
					main.editor.putString("serial", main.ConstSerial);
				
				main.editor.putString("name",nameEdit.getText().toString());
				main.editor.putString("tel", telEdit.getText().toString());
				
				// commit writes synchronously, so the values are stored before this activity
				// finishes.
				main.editor.commit();
				
				m.dismiss();
				finish();
				Intent intent = new Intent(getBaseContext(), main.class);
				// REORDER_TO_FRONT brings an existing main instance forward instead of adding a
				// new one on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		m.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Log.d("bazarTag", "onActivityResult(" + requestCode + "," + resultCode
				+ "," + data);


		// Pass on the activity result to the helper for handling
		if (!iabHelper.handleActivityResult(requestCode, resultCode,
				data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("bazarTag", "onActivityResult handled by IABUtil.");
		}

	}
	
		/** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payment);
			
			Log.d("", "sssssssssssss=BazarStarted");	
		
			
			// Fonts are best effort: a missing asset or view leaves the default typeface, and the
			// exception is swallowed.
			try{
				TextView t1=(TextView) findViewById(R.id.At3);
				TextView t2=(TextView) findViewById(R.id.tvBazarContact2);
				Typeface nazanin=Typeface.createFromAsset(getAssets(), "B-Nazanin.ttf");
				Typeface zar=Typeface.createFromAsset(getAssets(), "ZAR-New.ttf");
				t1.setTypeface(nazanin);
				t2.setTypeface(nazanin);
				((TextView) findViewById(R.id.tvBazarContact)).setTypeface(zar);
				((TextView) findViewById(R.id.tvBazarContact2)).setTypeface(nazanin);
				((TextView) findViewById(R.id.At)).setTypeface(nazanin);

			}catch (Exception e) {
			}
			
			telEdit=(EditText) findViewById(R.id.etBazarTel);
			nameEdit=(EditText) findViewById(R.id.etBazarName);
			emailEdit=(EditText) findViewById(R.id.etBazarEmail);
			submitButton=(Button) findViewById(R.id.btnBazarSubmit);
			serialEdit=(EditText) findViewById(R.id.etBazarSerial);
			
			// Each field is filled with its saved value, or left empty when nothing was stored.
			SharedPreferences prefs = getSharedPreferences(
					main.prefsName, android.content.Context.MODE_PRIVATE);
			serialEdit.setText(prefs.getString("serial", ""));
			nameEdit.setText(prefs.getString("name", ""));
			telEdit.setText(prefs.getString("tel", ""));
			emailEdit.setText(prefs.getString("email", ""));
			
			// With the field hidden, submit takes the constant-serial path.
			serialEdit.setVisibility(View.GONE);
			
			((Button) findViewById(R.id.btnBazarSubmit)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					// A non-cancelable wait dialog opens before validation; its cancel button only
					// dismisses it.
					final Dialog m=new Dialog(bazar.this);
					m.requestWindowFeature(Window.FEATURE_NO_TITLE);
					m.setContentView(R.layout.paywait);
					m.setCancelable(false);
					Button btnStop=(Button) m.findViewById(R.id.btnCancel);
					btnStop.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							m.dismiss();
						}
					});
					TextView tv=(TextView) m.findViewById(R.id.tvWaitMessage);
					if(serialEdit.getVisibility()==View.VISIBLE)
						tv.setText("منتظر دريافت سريال عمليات فعال سازی بمانيد");
					else
						tv.setText("لطفا منتظر بمانيد");
					
					m.show();
					
                    main.prefs=getSharedPreferences(main.prefsName, android.content.Context.MODE_PRIVATE);
					
					if(serialEdit.getVisibility()==View.VISIBLE){
						
						// Serial rule: exactly 15 characters as typed, and ending in "i" once
						// whitespace is removed. A failure shows a toast, closes the wait dialog
						// and stops.
						if(serialEdit.getText().length()!=15
								|| !serialEdit.getText().toString().replaceAll("\\s", "").endsWith("i")){
							Toast.makeText(getApplicationContext(), "شماره سریال وارد شده نادرست است", Toast.LENGTH_SHORT).show();
							m.dismiss();
							return;
						}
						else{
					
							main.editor=main.prefs.edit();
							main.editor.clear();
		
							if(serialEdit.getVisibility()==View.VISIBLE)
								main.editor.putString("serial", serialEdit.getText().toString().replaceAll("\\s", ""));
							else
								main.editor.putString("serial", main.ConstSerial);
							
							m.dismiss();
						}
					}
					else
					{
						main.editor=main.prefs.edit();
						if(serialEdit.getVisibility()==View.VISIBLE)
							main.editor.putString("serial", serialEdit.getText().toString().replaceAll("\\s", ""));
						else
							main.editor.putString("serial", main.ConstSerial);					
					}
					
						// The name needs at least 2 characters and the phone at least 6. These
						// returns leave the wait dialog open until the user cancels it.
						if(nameEdit.getText().length()<2){
							Toast.makeText(getApplicationContext(), "لطفا نام خود را وارد نمائيد", Toast.LENGTH_SHORT).show();
							return;
						}					
						if(telEdit.getText().length()<6){
							Toast.makeText(getApplicationContext(), "شماره تلفن تماس یا همراه وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// Name, phone and email are written on this fresh editor and committed
						// before the purchase flow starts.
						main.editor=main.prefs.edit();
					
						main.editor.putString("name",nameEdit.getText().toString());
						main.editor.putString("tel", telEdit.getText().toString());
						main.editor.putString("email", emailEdit.getText().toString());
						
						main.mapRemove("ReadToEndCustomization");
						
						main.editor.commit();
						// Starts the purchase for item "1001" with request code 1365. The outcome
						// goes to purchaseListener, and the activity result comes back through
						// onActivityResult.
						iabHelper.launchPurchaseFlow(bazar.this, "1001", 1365, purchaseListener, "payload-string");

					// The wait dialog closes as soon as the flow is launched, not when it
					// finishes.
					m.dismiss();
				}
			});
			

			// The public key is read from string resources and passed to the helper.
			String base64EncodedPublicKey = getResources().getString(R.string.publickey);
	        iabHelper = new BillingHelper(this, base64EncodedPublicKey);

			// Start setup. This is asynchronous: the given listener will be
			// called when setup completes.
			Log.d("bazarTag", "Starting setup.");

			// Setup is asynchronous. On failure nothing more happens; on success, inventory is
			// queried without item details and the result goes to inventoryListener.
			iabHelper.startSetup(new BillingSetupListener() {
				@Override
				public void onSetupFinished(BillingResult result) {
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						return;
					} else {
						// Hooray, IAB is fully set up!
						 Log.d("bazar",
						 "Billing setup successful. Querying inventory.");
						 iabHelper.queryInventoryAsync(false, null,
						 null, inventoryListener);
					}
				}
			});
			
			

		}
		
		

		@Override
		public void onDestroy() {
			super.onDestroy();
			// dispose is skipped if the helper was never created; the field is nulled either way.
			if (iabHelper != null)
				iabHelper.dispose();
			iabHelper = null;
		}
		
		protected void onResume() {
			super.onResume();
		};
		
		/**
		 * Created in the constructor and handed to the billing helper for purchase and inventory
		 * callbacks.
		 */
		PurchaseFinishedListener purchaseListener;
		InventoryQueryListener inventoryListener ;
		
		@Override
		protected void onStart() {
			super.onStart();
			// The analytics start call is best effort: any exception is caught, so tracking cannot
			// break the lifecycle.
			try
			{
	            com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
			}
			catch (Exception e) {
			}
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			// Same best-effort handling as in onStart, for the matching stop call.
			try
			{
				com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
			}
			catch (Exception e) {
			}
		}
	}
