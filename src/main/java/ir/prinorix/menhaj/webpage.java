/*
 * Opens a payment page in a WebView by posting the device id, rooted flag, name, mobile and email
 * to a payment server. Name and email come from intent extras, and mobile comes from preference
 * "tel" with "0" as the default. A non-cancelable progress dialog opens before loading starts.
 * PaymentWebViewClient and PaymentCheckListener both receive this activity, and onStart and onStop
 * report it to analytics, ignoring any failure.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageButton;

import org.apache.http.util.EncodingUtils;

public class webpage extends Activity {
	private WebView webView;
	String userName = "";
	String userEmail = "";
	String userMobile = "";
	ProgressDialog progressDialog;
	Activity  self;
	public void postPaymentData() {
		try {

			// Values are joined into the body as they are; an extra missing from the intent leaves
			// its field null, which concatenation writes as "null".
			byte[] postData = EncodingUtils.getBytes("imei=" + main.deviceId
					+"&isroot="+main.rooted+"&name="+userName+"&mobile="+userMobile+"&email="+userEmail, "BASE64");
			String url = "http://www.app-server.example/irankish_payment/index.php";
			webView.postUrl(url, postData);
		} catch (Exception e) {
			Log.d("", "kkkkkkkk:"+e.toString());
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpage);
		try {
			Intent intent = getIntent();
			userName = intent.getStringExtra("name");
			userEmail = intent.getStringExtra("email");
		}
		catch (Exception e) {}
		try {
			SharedPreferences prefs = getSharedPreferences(
					main.prefsName, Context.MODE_PRIVATE);
			userMobile = prefs.getString("tel",
					"0");
		}
		catch (Exception e) {}
		self = this;
		// setCancelable(false) means the back key cannot dismiss this dialog.
		progressDialog  = ProgressDialog.show(self, "Loading","\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f...", true);
		progressDialog.setCancelable(false);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new PaymentWebViewClient(this));
		// Called only after JavaScript, the viewport settings and the client are set, so the first
		// load uses them.
		postPaymentData();
		ImageButton btn =(ImageButton)findViewById(R.id.check_payment);
		btn.setOnClickListener(new PaymentCheckListener(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		try {
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
		}
		catch (Exception e) {}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {

		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
		}
		catch (Exception e) {}
	}
}
