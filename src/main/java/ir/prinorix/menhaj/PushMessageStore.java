/*
 * Stores server messages locally and announces them. refresh reads the last stored server id and
 * starts a MessageFetchTask, which calls storeMessage for each record. storeMessage replaces the
 * database row for that mainId, saves an optional title image, records the id as "lastMainid",
 * posts a notification, sends a log and sets a review deadline. showDialog is shared with the task
 * and decides whether it shows UI feedback.
 */
package ir.prinorix.menhaj;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public final class PushMessageStore {

	Context context = null;
	QuranDbHelper dbHelper;
	Boolean showDialog = false;

	public PushMessageStore(Context c) {
		context = c;
	}

	/**
	 * Calendar months are 0-based, hence the +1 before converting today's Gregorian date to
	 * PersianDate. On error a "107:" toast is shown and "" is returned.
	 */
	private String getCurrentDate() {
		String retVal = "";
		try {
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);

			PersianDate pd = new PersianDate();
			pd.setFromGregorian(year, month, day);

			retVal = pd.toString();
		} catch (Exception e) {
			showToast("107:" + e.toString());
		}

		return retVal;
	}

	private void showToast(String s) {
		Toast.makeText(context, s, 2000).show();
	}

	/**
	 * پيام‌های جديد را از سرور دريافت کرده و در حافظه گوشی ذخيره می‌کند
	 */
	public final void refresh(Boolean withDialog) {
		showDialog = withDialog;

		SharedPreferences sharedPref = context.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
		// "1" is the starting point when no message has been stored yet.
		String maxMainId = sharedPref.getString("lastMainid", "1");

		MessageFetchTask task = new MessageFetchTask(PushMessageStore.this);
		// The order must match fetchMessages: rooted, device id, screenMode as cc, layoutMode as
		// subcc, then maxMainId.
		task.execute(main.rooted+"" , main.deviceId, String.valueOf(main.screenMode), String.valueOf(main.layoutMode), maxMainId);
	}

	/**
	 * يک پيام دريافتی از سرور را در حافظه گوشی ذخيره کرده و اعلان آن را نمايش می‌دهد
	 * 
	 * @param s
	 *            رشته پيام که بخش‌های آن با # از هم جدا شده‌اند <br>
	 *            که در اينجا:<br>
	 *            <u><b>1</b></u> عنوان پيام <br>
	 *            <u><b>2</b></u> آدرس تصوير عنوان <br>
	 *            <u><b>3</b></u> متن پيام <br>
	 *            <u><b>4</b></u> شماره پيام روی سرور <br>
	 *            <u><b>5</b></u> تعداد ارسال <br>
	 *            <u><b>6</b></u> تاريخ ارسال
	 */
	public final void storeMessage(String s) {
		// Blank records, such as ones left by surrounding delimiters, are skipped.
		if (s.trim().equals("")) {
			return;
		}

		SharedPreferences sharedPref = null;
		
		try {

			dbHelper = new QuranDbHelper(context);

			SQLiteDatabase dbe = dbHelper.getWritableDatabase();
			String delim = Character.valueOf('#').toString();
			// Fields are indexed from 0 and index 0 is unused, so a full record has seven parts.
			// For example, "x#T#img#body#42#3#d" gives id "42", posts "3" and send date "d".
			String[] fields = s.split(delim);

			String id = fields[4];
			// A missing fields[4] or a non-numeric id throws into the outer catch, which shows a
			// "102:" toast and skips the preferences, notification and deadline.
			int imessageID = Integer.valueOf(id);
			String fntitle = "";
			String fnmessage = "";
			// حذف پيام از جدول
			dbe.delete("message", "mainId=?",
					new String[] { id + "" });

			try {

				// If fields 5 or 6 are missing, this inner catch toasts the error after the
				// delete, and the code below still records the id and notifies.
				String title = fields[1];
				fntitle = fields[1];

				String titleImageUrl = fields[2];
				String message = fields[3];
				fnmessage = fields[3];
				String posts = fields[5];
				String senddate = fields[6];

				titleImageUrl = titleImageUrl.toString().trim();

				ContentValues initialValues =new ContentValues();
				initialValues.put("id", imessageID);
				initialValues.put("title", title);
				initialValues.put("titleimgurl", titleImageUrl);
				initialValues.put("message", message);
				initialValues.put("isread", 0);
				initialValues.put("mainId", id);
				initialValues.put("sendDate", senddate);
				initialValues.put("reciveDate", getCurrentDate());
				initialValues.put("Posts", posts);
				initialValues.put("Views", "1");

				StoragePathManager sp = new StoragePathManager();
				String rootpath = sp.getMainPath(context, true);
				
				// Deleting rows with the same mainId first makes a re-sent message replace its old
				// copy instead of duplicating it.
				dbe.insert("message", null,
						initialValues);

					if (!titleImageUrl.equals("")){
						
					String saveUrl= "";
					// The image is kept only when a storage path exists and its "message" folder
					// exists or can be created. It is stored as id + ".ns" and written as JPEG.
					if (!rootpath.equals("")) {
						File folder = new File(rootpath+ "message");
						if (folder.mkdirs() || folder.isDirectory()){
							saveUrl = rootpath+ "message/"+id+".ns";
							
						}
						
					}
					
					Log.d("","aaaaaaaa=saveUrl="+saveUrl);
					if (!saveUrl.equals("")) {
						ImageDownloader m = new ImageDownloader();
						
						Bitmap b = m.loadBitmap(titleImageUrl);
						
						if (b != null) {
							
							File file = new File(saveUrl);
							FileOutputStream fOut;
							try {
								
								// An existing file is removed so a re-sent message gets a fresh
								// image; write errors are only printed.
								if(file.exists()){
									file.delete();
								}
								fOut = new FileOutputStream(file);
								
								b.compress(Bitmap.CompressFormat.JPEG, 90,fOut);

								fOut.flush();
								fOut.close();
								
							} catch (Exception e) {
								
								e.printStackTrace();
							}

						} 
						
					}
				
				}

			} catch (Exception e) {
				Toast.makeText(context, e.toString(), 5000).show();
			}
			dbHelper.close();

			sharedPref = context.getSharedPreferences(
					main.prefsName, Context.MODE_PRIVATE);
			// Later records overwrite this value, so after a batch it holds the last processed id,
			// not necessarily the largest.
			sharedPref.edit().putString("lastMainid", id).commit();
			
			notifyClient(context ,String.valueOf(imessageID) , fntitle, fnmessage);

			// SendLog
			if (!id.equals("")) {
				ReminderSender rs = new ReminderSender();
				rs.sendLog(context, Integer.valueOf(id), 1);
			}

		} catch (Exception e) {
			showToast("102:" + e.toString());
			return;
		}
		
		try{
			Time now = new Time(Time.getCurrentTimezone());
			now.setToNow();
			// Counts minutes since the start of 2013 using 365-day years, ignoring leap days. For
			// example, year 2014, yearDay 10, 08:30 gives 375*1440 + 480 + 30 = 540510; the
			// three-day grace below then adds 4320.
			int totalminutes = (((now.year - 2013) * 365) + now.yearDay) * 24 * 60;			
			totalminutes = totalminutes + (now.hour * 60);
			totalminutes = totalminutes + now.minute;
			//مهلت سه روزه
			totalminutes = totalminutes + (3 * 24 * 60);
			
			// sharedPref is non-null here because the outer catch returns before this point; any
			// failure in this block is ignored.
			sharedPref.edit().putInt("MsgReview", totalminutes).commit();
		}
		catch(Exception e)
		{
			
		}

	}// end storeMessage

	// نمايش اعلان پيام جديد
	private static void notifyClient(Context ncontext, String messageId, String fntitle, String fnmessage) {
		try {
			long when = System.currentTimeMillis();
			NotificationManager mNotificationManager = (NotificationManager) ncontext
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// The app name becomes the notification channel's user-visible name; the
			// notification's own title is the message title.
			CharSequence contentTitle = ncontext.getString(R.string.app_name);

			Intent notificationIntent = new Intent(ncontext,
					messagebox_usdes.class);
			// The extras carry the message id as "ids123", "sw" as "0", and the message HTML
			// turned into styled text.
			notificationIntent.putExtra("ids123", messageId);
			notificationIntent.putExtra("sw", "0");
			notificationIntent.putExtra("NotificationMessage", Html.fromHtml(fnmessage));
			PendingIntent contentIntent = PendingIntent.getActivity(ncontext, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			PendingIntent messageIntent = PendingIntent.getActivity(ncontext, 0,
					notificationIntent, PendingIntent.FLAG_IMMUTABLE);

			// Since Android 8 a notification needs a channel; setLatestEventInfo is gone.
			mNotificationManager.createNotificationChannel(new NotificationChannel("messages", contentTitle, NotificationManager.IMPORTANCE_DEFAULT));
			Notification notification = new Notification.Builder(ncontext, "messages").setSmallIcon(R.drawable.notification_icon).setTicker(fntitle).setWhen(when)
					.setContentTitle(fntitle).setContentText(Html.fromHtml(fnmessage)).setContentIntent(messageIntent).build();

			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			// The fixed id 0 makes each new message replace the previous notification instead of
			// stacking with it.
			mNotificationManager.notify(0, notification);
		} catch (Exception e) {
			Log.d("", "fffffffff:(106");
		}
	}

}
