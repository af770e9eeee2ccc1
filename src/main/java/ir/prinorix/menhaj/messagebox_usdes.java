/*
 * Shows one stored message in a WebView and marks it read. onCreate takes the local row id from
 * the launch extras or saved state under "ids123" and loads that row into the fields. For an
 * unread message it also sets isread to 1 and sends a log through ReminderSender. A launch without
 * an id goes to onNewIntent, which handles notification intents by looking the row up by mainId,
 * marking it read and also showing its post and view counts. launchSource, kept under "sw",
 * decides whether back returns to the main activity.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class messagebox_usdes extends Activity {

	/**
	 * Columns of the last row read; onCreate and onNewIntent both overwrite them.
	 */
	Integer isread;
	Integer messageId;
	String sendDate;
	String imageUrl;
	Integer mainId;
	String messageTitle;
	String postCount;
	String viewCount;
	String launchSource="";
	String messageHtml;
	QuranDbHelper dbHelper;
   
   
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.messagebox_ds);

	dbHelper=new QuranDbHelper(messagebox_usdes.this);
	 String requestedId =null;
	// A fresh launch reads the intent extras; a recreated activity reads the values that
	// onSaveInstanceState stored.
	if (savedInstanceState == null) {
		Bundle extras = getIntent().getExtras();
		if(extras == null) {
			requestedId = null;
			
		} else {
			requestedId= extras.getString("ids123");
			launchSource=extras.getString("sw");

		}
	} else {
		requestedId= (String) savedInstanceState.getSerializable("ids123");
		launchSource=(String) savedInstanceState.getSerializable("sw");
		
	}
	
	// Without an id the launch intent goes to onNewIntent, which acts only when the intent carries
	// NotificationMessage.
	if(requestedId==null){
		 onNewIntent(getIntent());
	}
	SQLiteDatabase db=dbHelper.getWritableDatabase();
	// If several rows match, the loop leaves the last one in the fields.
	Cursor cursor=db.rawQuery("select" +
			" id," +
			"mainId," +
			"title," +
			"titleimgurl," +
			"message," +
			"isread," +
			"sendDate," +
			"reciveDate," +
			"rate," +
			"rateStatus," +
			"Posts," +
			"Views" +
			" from message where id= ?", new String[]{String.valueOf(requestedId)});
	
	if (cursor !=null){
		if(cursor.moveToFirst()){
			do{
				messageId=cursor.getInt(0);
				mainId=cursor.getInt(1);
				messageTitle=cursor.getString(2);
				imageUrl=cursor.getString(3);
				messageHtml=cursor.getString(4);
				isread=cursor.getInt(5);
				sendDate=cursor.getString(6);
				postCount=cursor.getString(10);
				viewCount=cursor.getString(11);
			}while(cursor.moveToNext());}}
			cursor.close();
			db.close();
		TextView title=(TextView) findViewById(R.id.message_body_title_usdes);
		title.setText(""+messageTitle);
		WebView wv = (WebView) findViewById(R.id.wvmessage);
		WebSettings webSettings= wv.getSettings();
		// JavaScript stays off while the stored HTML is rendered.
		webSettings.setJavaScriptEnabled(false);
		wv.loadData(messageHtml,"text/html; charset=utf-8", "utf-8");
		
		LinearLayout ll=(LinearLayout) findViewById(R.id.Layout_views);
		// The counts panel is hidden on this path.
		ll.setVisibility(View.GONE);
		
		SQLiteDatabase db1=dbHelper.getWritableDatabase();
		// Only unread rows are updated and logged, so reopening a read message sends no second
		// log; isread is stored as "1".
		if(isread==0){
		ContentValues values = new ContentValues();
		
		String id1 = String.valueOf(messageId);
		values.put("isread", "1");
		 db1.update("message", values, "id=?", new String[]{id1});
		
				new ReminderSender().sendLog(this, mainId, Integer.valueOf(2));

		}
		
}


@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// true is the default so that the MENU key, whose case does nothing, is consumed.
	boolean result = true;
	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: 
			// opened from a notification: go back to the main activity, otherwise fall through to the default handling
			if(launchSource.equals("0")){
			// The extra exit="1" goes to the main activity, and the key is consumed with result
			// still true.
			Intent LoadPage = new Intent(this, main.class);
			LoadPage.putExtra("exit","1");
			startActivity(LoadPage);
			break;
			}
		default: result = super.onKeyDown(keyCode, event);
		break;
		case KeyEvent.KEYCODE_MENU:
		break;
		
	}
	return result;
}

@Override
public void onNewIntent(Intent intent) {
	
	Bundle extras = intent.getExtras();
	// Intents without NotificationMessage are ignored here.
	if(extras !=null && extras.containsKey("NotificationMessage")) {
		
		// Setting the layout again gives fresh views before they are filled.
		setContentView(R.layout.messagebox_ds);
		// The notification carries the message's mainId as "ids123"; "NotificationMessage" holds
		// only the body.
		String notifiedMainId = extras.getString("ids123");
		
		// Shows the received id as a toast before the lookup.
		Toast.makeText(
				getApplicationContext(),
				String.valueOf(notifiedMainId),
				
				3000).show();
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		// Looks the row up by mainId, not by the local id that onCreate uses.
		Cursor cursor=db.rawQuery("select" +
				" id," +
				"mainId," +
				"title," +
				"titleimgurl," +
				"message," +
				"isread," +
				"sendDate," +
				"reciveDate," +
				"rate," +
				"rateStatus," +
				"Posts," +
				"Views" +
				" from message where mainId= ?", new String[]{notifiedMainId});
		
		if (cursor !=null){
			if(cursor.moveToFirst()){
				do{
					messageId=cursor.getInt(0);
					mainId=cursor.getInt(1);
					messageTitle=cursor.getString(2);
					imageUrl=cursor.getString(3);
					messageHtml=cursor.getString(4);
					isread=cursor.getInt(5);
					sendDate=cursor.getString(6);
					postCount=cursor.getString(10);
					viewCount=cursor.getString(11);
				}while(cursor.moveToNext());}}
				cursor.close();
				db.close();

				
			SQLiteDatabase db1=dbHelper.getWritableDatabase();
			// rawQuery runs its statement only when the cursor is first moved, so the empty loop
			// is what applies the update; unlike onCreate, this path sends no log.
			Cursor cursor1=db1.rawQuery("update message SET isread='1' where id= ?", new String[]{notifiedMainId});
			if (cursor1 !=null){
				if(cursor1.moveToFirst()){
					do{
						
					}while(cursor1.moveToNext());}}
					cursor1.close();
					db1.close();
					
					ImageButton bt=(ImageButton) findViewById(R.id.Btn_view);
					
				WebView body =(WebView) findViewById(R.id.wvmessage);
				TextView title=(TextView) findViewById(R.id.message_body_title_usdes);
				TextView postCountText=(TextView) findViewById(R.id.message_voter_count_usdes);
				TextView viewCountText=(TextView) findViewById(R.id.message_voter_count_usdes1);
				title.setText(""+messageTitle);
				body.loadData(messageHtml, "text/html; charset=utf-8", "utf-8");
				// Post and view counts are shown only on this path, and the view button is wired
				// to ViewsClickListener.
				postCountText.setText("تعداد ارسال : "+postCount);
				viewCountText.setText("تعداد بازدید : "+viewCount);
				bt.setOnClickListener(new ViewsClickListener(this));
			
		
	}
}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the local id as a string so onCreate reloads the same row after recreation; if no
		// row was loaded, it holds "null".
		outState.putSerializable("ids123", String.valueOf(messageId));
		outState.putSerializable("sw", launchSource);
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
