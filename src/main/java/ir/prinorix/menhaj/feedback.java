/*
 * A screen for writing feedback, with email and phone fields whose drafts are kept across pauses
 * in the preferences named by main.prefsName. sendFeedback checks the network and copies the
 * fields, plus a fixed id and title, into the static main* fields. It then checks device and
 * manifest with GCMRegistrar, registers displayReceiver and starts SendMessageTask, and finally
 * puts the same values into the activity's intent extras. onResume, which always runs after
 * onCreate, restores the drafts and rebinds the send button to SendMessageClickListener, replacing
 * the SendMessageAltClickListener set in onCreate.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

public class feedback extends Activity {
	
	/**
	 * Static fields shared by every instance; sendFeedback fills them with the values of the most
	 * recent send.
	 */
	public static String mainId;
	public static String mainTitle;
	public static String mainMsg;
	public static String mainEmail;
	public static String mainMobile;
	public static String mainImei;
	EditText emailText;
	EditText feedbackText;
	EditText telText;
	AsyncTask mTask;
	Controller controller;

	/**
	 * Created with the activity and registered with an IntentFilter in sendFeedback.
	 */
	final BroadcastReceiver displayReceiver=new RegistrationReceiver2(this);

	/**
	 * The activity's three EditText fields must already be bound by onCreate or onResume before
	 * this runs.
	 */
	static void sendFeedback(feedback activity) {
		activity.controller = (Controller)activity.getApplicationContext();
		boolean isNetworkAvailable = PurchasePrompt.isNetworkAvailable(activity);
		if (isNetworkAvailable == false){
			ActivationHelper h = new ActivationHelper();
			h.showMessage(activity,
					"برقراری ارتباط با مشکل مواجه شد" + "\nاز داشتن اینترنت در گوشی خود اطمینان حاصل نمایید");
		}else{
			Intent intent = activity.getIntent();
			mainId = "94081";
			mainTitle = "نظرات سازنده";
			mainMsg = activity.feedbackText.getText().toString();
			mainEmail = activity.emailText.getText().toString();
			mainMobile = activity.telText.getText().toString();
			mainImei = main.deviceId;
			GCMRegistrar.checkDevice(activity);
			GCMRegistrar.checkManifest(activity);
			activity.registerReceiver(activity.displayReceiver, new IntentFilter("ir.prinorix.menhaj.gcm.DISPLAY_MESSAGE"));
			activity.mTask = new SendMessageTask(activity, activity);
			activity.mTask.execute(new Void[]{null, null, null});
			// The extras go onto the intent that launched this activity, not a new one, and are
			// added after the task has started.
			intent.putExtra("mainId", mainId);
			intent.putExtra("title", mainTitle);
			intent.putExtra("message", mainMsg);
			intent.putExtra("email", mainEmail);
			intent.putExtra("mobile", mainMobile);
			intent.putExtra("imei", mainImei);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedbakc);				
		emailText = (EditText) findViewById(R.id.email);
		feedbackText = (EditText) findViewById(R.id.feedbackText);
		telText = (EditText) findViewById(R.id.tel);
		
		controller = (Controller)this.getApplicationContext();
		
		TextView btn = (TextView) findViewById(R.id.sendmsg);
		btn.setOnClickListener(new SendMessageAltClickListener(this));
	}
	
	
	 @Override
	 protected void onPause()
	    {
		 super.onPause();
		 // Drafts are trimmed before saving, so leading and trailing spaces are gone after the
		 // next resume.
		 String text = ((EditText) findViewById(R.id.feedbackText)).getText()
					.toString().trim();
			 String tel = ((EditText) findViewById(R.id.tel)).getText()
						.toString().trim();
			 String email = ((EditText) findViewById(R.id.email)).getText()
						.toString().trim();
			 SharedPreferences myprefs = this.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
			 // Each key is written with its own commit; onResume reads them back with the empty
			 // string as default.
			 myprefs.edit().putString("feedbacktext", text).commit();
			 myprefs.edit().putString("tel", tel).commit();
			 myprefs.edit().putString("email", email).commit();
	    }
	 
	 @Override
	 protected void onResume()
	    {
		 super.onResume();
		 // The fields are looked up again so sendFeedback reads the same views this method fills.
		 emailText = (EditText) findViewById(R.id.email);
			feedbackText = (EditText) findViewById(R.id.feedbackText);
			telText = (EditText) findViewById(R.id.tel);
		 SharedPreferences myprefs = this.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
		 String tel = myprefs.getString("tel", "");
		 telText.setText(tel);
		 String text = myprefs.getString("feedbacktext", "");
		 feedbackText.setText(text);
		 String email = myprefs.getString("email", "");
		 emailText.setText(email);
		 TextView btn = (TextView) findViewById(R.id.sendmsg);
		 btn.setOnClickListener(new SendMessageClickListener(this));
			
	    }
	
	
	}
