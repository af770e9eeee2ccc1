package ir.prinorix.menhaj;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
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

/**
 * Shows a single message and marks it read the first time it is opened.
 */
public class messagebox_usdes extends Activity {

	Context context=this;
	Integer isread;
	Integer ids;
	String dat;
	String image;
	Integer no;
	String text;
	String postCount;
	String viewCount;
	String sw="";
	String messageHtml;
	QuranDbHelper dbhe;
   final  Context c=this;
   
   
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.messagebox_ds);

	dbhe=new QuranDbHelper(messagebox_usdes.this);
	 String first_id =null;
	// On a fresh start the id and "sw" come from the intent extras. After recreation they come
	// from the saved state under the same keys.
	if (savedInstanceState == null) {
		Bundle extras = getIntent().getExtras();
		if(extras == null) {
			first_id = null;
			
		} else {
			first_id= extras.getString("ids123");
			sw=extras.getString("sw");

		}
	} else {
		first_id= (String) savedInstanceState.getSerializable("ids123");
		sw=(String) savedInstanceState.getSerializable("sw");
		
	}
	
	// With no id, the intent is treated as coming from a notification and is handled by
	// onNewIntent.
	if(first_id==null){
		 onNewIntent(getIntent());
	}
	SQLiteDatabase db=dbhe.getWritableDatabase();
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
			" from message where id= ?", new String[]{String.valueOf(first_id)});
	
	if (cursor !=null){
		if(cursor.moveToFirst()){
			do{
				// If more than one row matches, these fields end up holding the last one.
				ids=cursor.getInt(0);
				no=cursor.getInt(1);
				text=cursor.getString(2);
				image=cursor.getString(3);
				messageHtml=cursor.getString(4);
				isread=cursor.getInt(5);
				dat=cursor.getString(6);
				// Columns 10 and 11 are Posts and Views.
				postCount=cursor.getString(10);
				viewCount=cursor.getString(11);
			}while(cursor.moveToNext());}}
			cursor.close();
			db.close();
		TextView title=(TextView) findViewById(R.id.message_body_title_usdes);
		title.setText(""+text);
		WebView wv = (WebView) findViewById(R.id.wvmessage);
		WebSettings webSettings= wv.getSettings();
		// JavaScript stays off, so the message HTML is shown as static content.
		webSettings.setJavaScriptEnabled(false);
		wv.loadData(messageHtml,"text/html; charset=utf-8", "utf-8");
		
		LinearLayout ll=(LinearLayout) findViewById(R.id.Layout_views);
		ll.setVisibility(View.GONE);
		
		SQLiteDatabase db1=dbhe.getWritableDatabase();
		// isread 0 means unread. The row is flagged and ReminderSender is called only in that
		// case, so it runs once per message.
		if(isread==0){
		ContentValues values = new ContentValues();
		
		String id1 = String.valueOf(ids);
		values.put("isread", "1");
		 db1.update("message", values, "id=?", new String[]{id1});
		
				new ReminderSender().sendLog(this, no, Integer.valueOf(2));

		}
		
}


@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean result = true;
	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: 
			// opened from a notification: go back to the main activity, otherwise fall through to the default handling
			if(sw.equals("0")){
			Intent LoadPage = new Intent(this, main.class);
			LoadPage.putExtra("exit","1");
			startActivity(LoadPage);
			break;
			}
		default: result = super.onKeyDown(keyCode, event);
		break;
		// The menu key is consumed: result stays true and nothing else happens.
		case KeyEvent.KEYCODE_MENU:
		break;
		
	}
	return result;
}

@Override
public void onNewIntent(Intent intent) {
	
	Bundle extras = intent.getExtras();
	if(extras !=null && extras.containsKey("NotificationMessage")) {
		
		setContentView(R.layout.messagebox_ds);
		// The notification carries the message's mainId as "ids123"; "NotificationMessage" holds
		// only the body.
		String rmessage = extras.getString("ids123");
		
		Toast.makeText(
				getApplicationContext(),
				String.valueOf(rmessage),
				
				3000).show();
		SQLiteDatabase db=dbhe.getWritableDatabase();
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
				" from message where mainId= ?", new String[]{rmessage});
		
		if (cursor !=null){
			if(cursor.moveToFirst()){
				do{
					ids=cursor.getInt(0);
					no=cursor.getInt(1);
					text=cursor.getString(2);
					image=cursor.getString(3);
					messageHtml=cursor.getString(4);
					isread=cursor.getInt(5);
					dat=cursor.getString(6);
					postCount=cursor.getString(10);
					viewCount=cursor.getString(11);
				}while(cursor.moveToNext());}}
				cursor.close();
				db.close();

				
			SQLiteDatabase db1=dbhe.getWritableDatabase();
			// The statement returns no rows. Stepping the cursor below is what runs it.
			Cursor cursor1=db1.rawQuery("update message SET isread='1' where id= ?", new String[]{rmessage});
			if (cursor1 !=null){
				if(cursor1.moveToFirst()){
					do{
						
					}while(cursor1.moveToNext());}}
					cursor1.close();
					db1.close();
					
					ImageButton bt=(ImageButton) findViewById(R.id.Btn_view);
					
				WebView body =(WebView) findViewById(R.id.wvmessage);
				TextView title=(TextView) findViewById(R.id.message_body_title_usdes);
				TextView count1=(TextView) findViewById(R.id.message_voter_count_usdes);
				TextView messageId=(TextView) findViewById(R.id.message_voter_count_usdes1);
				title.setText(""+text);
				body.loadData(messageHtml, "text/html; charset=utf-8", "utf-8");
				count1.setText("تعداد ارسال : "+postCount);
				messageId.setText("تعداد بازدید : "+viewCount);
				bt.setOnClickListener(new ViewsClickListener(this));
			
		
	}
}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("ids123", String.valueOf(ids));
		outState.putSerializable("sw", sw);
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
