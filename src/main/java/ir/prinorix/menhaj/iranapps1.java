/*
 * Runs the in-app purchase screen: onCreate styles the labels, fills the name, phone and email
 * fields from the shared preferences file named by main.prefsName, hides the serial field, wires
 * the submit button and starts billing setup with a public key read from resources. The billing
 * field holds the helper from onCreate until onDestroy disposes and clears it, and
 * onActivityResult hands each returning result to it, so purchase results only reach the helper
 * while it exists. Separate listener objects are given this activity to handle setup, inventory,
 * purchase and submit events, and showSuccessDialog closes the flow with a confirmation.
 */
package ir.prinorix.menhaj;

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

import billing.BillingHelper;
import billing.InventoryFinishedListener;
import billing.PurchaseFinishedListener;

public class iranapps1 extends Activity {

	EditText telInput;
	EditText nameInput;
	EditText emailInput;
	Button submitButton;
	EditText serialInput;
	boolean pending=false;
	BillingHelper billing;
	
	/**
	 * A null input gives false; otherwise the whole sequence must match the platform email
	 * pattern, because matches() needs a full match, so an address with a trailing space fails.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	/**
	 * Both listeners are built during construction, before onCreate runs, so they receive this
	 * activity before its views or billing helper exist.
	 */
	InventoryFinishedListener setupListener = new InventoryQueryToastListener(
			this);
	PurchaseFinishedListener purchaseListener = new PurchaseListener(
			this);

	/**
	 * Reuses the purchase web form layout as a confirmation box: the cancel button is hidden, the
	 * text view gets a Persian success message, and the remaining button is relabelled as a
	 * confirm button whose StartMainClickListener receives the dialog. Being cancelable, it can
	 * also be dismissed with back.
	 */
	public void showSuccessDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.purchasewebform);
		dialog.setCancelable(true);
		Button cancel = (Button) dialog.findViewById(R.id.webcancel);
		TextView progress = (TextView) dialog.findViewById(R.id.webtext);
		cancel.setVisibility(View.GONE);
		progress
				.setText("با تشکر از انتخاب شما\nعملیات فعالسازی نرم افزار قرآنی منهاج با موفقیت انجام شد");
		((Button) dialog.findViewById(R.id.webvisible)).setText("تایید");
		((Button) dialog.findViewById(R.id.webvisible))
				.setOnClickListener(new StartMainClickListener(this, dialog));
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("bazarTag", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
			// When the helper reports the result as its own, only a log line is written and
			// nothing else handles it.
			if (!billing.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("bazarTag", "onActivityResult handled by IABUtil.");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iranapps1);
		Log.d("", "sssssssssssss=BazarStarted");
		try {
			TextView t3 = (TextView) findViewById(R.id.textVieww);
			TextView t4 = (TextView) findViewById(R.id.textVieww4);
			Typeface fontNames = Typeface.createFromAsset(getAssets(),
					"B-Nazanin.ttf");
			Typeface fontNumb = Typeface.createFromAsset(getAssets(),
					"ZAR-New.ttf");
			t3.setTypeface(fontNames);
			t4.setTypeface(fontNames);
			((TextView) findViewById(R.id.purchasenoSerl)).setTypeface(fontNumb);
			((TextView) findViewById(R.id.textVieww4)).setTypeface(fontNames);
			((TextView) findViewById(R.id.textVieww5)).setTypeface(fontNames);
		} catch (Exception e) {
		}

		telInput = (EditText) findViewById(R.id.purchasetel);
		nameInput = (EditText) findViewById(R.id.purchasename);
		emailInput = (EditText) findViewById(R.id.purchaseemail);
		submitButton = (Button) findViewById(R.id.purchasesub);
		serialInput = ((EditText) findViewById(R.id.purchaseserl));

		// Mode 0 keeps the file private to the app; a missing key falls back to an empty string,
		// so on first use every field starts blank.
		SharedPreferences userInfo = getSharedPreferences(main.prefsName, 0);
		serialInput.setText(userInfo.getString("serial", ""));
		nameInput.setText(userInfo.getString("name", ""));
		telInput.setText(userInfo.getString("tel", ""));
		emailInput.setText(userInfo.getString("email", ""));
		// The saved serial is still loaded into the field while it stays hidden, so code reading
		// serialInput sees the stored value.
		serialInput.setVisibility(View.GONE);

		((Button) findViewById(R.id.purchasesub))
				.setOnClickListener(new SubmitClickListener(this));

		// The key comes from the bpk string resource; startSetup reports back asynchronously
		// through SetupFinishedListener, so billing must not be used for purchases before that
		// callback.
		String base64EncodedPublicKey = getResources().getString(R.string.bpk);
		billing= new BillingHelper(this, base64EncodedPublicKey);
		Log.d("bazarTag", "Starting setup.");
		
		billing.startSetup(new SetupFinishedListener(this));
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the field after dispose lets the null check stop a second dispose on the same
		// helper.
		if (billing != null) billing.dispose();
		billing = null;
	}

	@Override
	protected void onResume() {
		Log.d("bazarTag", "resuuuuuuuuuum.");
		super.onResume();
	}

	/** Start using Google Analytics */
	@Override
	protected void onStart() {
		super.onStart();
		// Any analytics failure is swallowed so tracking can never interrupt start or stop.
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
