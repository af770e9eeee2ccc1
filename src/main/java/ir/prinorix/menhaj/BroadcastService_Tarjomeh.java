/*
 * Downloads each enabled translation table from the content server on a background worker thread
 * and rebuilds it as a local SQLite table. Progress is reported both by broadcast and by a custom
 * progress notification. The parallel static lists tableNames, enabledFlags, ids and displayNames
 * must be filled before the intent runs. Other static flags are polled during the import so
 * outside code can cancel, pause or force a refresh. For each table, onHandleIntent fetches the
 * text, cuts out the payload, drops and recreates the table, inserts one row per record, then
 * registers the table in the tarjomeh catalog.
 */
package ir.prinorix.menhaj;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class BroadcastService_Tarjomeh extends IntentService {

	public static int pendingCount = 0;
	/**
	 * Checked before every row insert; when true the import stops, drops the partly filled table
	 * and reports result "cancel".
	 */
	public static boolean cancelRequested = false;
	/**
	 * Forces one immediate broadcast with an empty message at the next row, then is reset to false
	 * here.
	 */
	public static boolean refreshPending = false;
	/**
	 * When true, adds a 50 ms sleep after each inserted row.
	 */
	public static boolean delayEnabled = false;
	/**
	 * While true the row loop sleeps one second per pass without advancing, so the import resumes
	 * at the same row once this is cleared.
	 */
	public static boolean paused = false;
	/**
	 * Read only while paused: it triggers one forced status broadcast and is then reset to false.
	 */
	public static boolean serviceStopRequested = false;
	public static String statusText = "";
	public static String statusInfo = "";
	/**
	 * These four lists are parallel and indexed by the same j: display name, table name, catalog
	 * id, and an Integer flag where 1 means download that table.
	 */
	public static ArrayList displayNames = null;
	public static ArrayList tableNames = null;
	public static ArrayList ids = null;
	public static ArrayList enabledFlags = null;
	/**
	 * Outcome code sent with every broadcast: empty while working, then "complate", "empty",
	 * "cancel" or "internetNotExists".
	 */
	public static String result = "";
	public static int fileLength;
	QuranDbHelper dbHelper;
	private Context context;
	private final Handler handler = new Handler();
	/**
	 * Percent (0–100) of the current table's rows already inserted; lastProgress keeps the value
	 * last published so unforced updates can be skipped.
	 */
	public Integer progress = 0;
	Integer lastProgress = 0;
	private NotificationManager notificationManager;
	private Notification notification;
	private final int notificationId = 1;
	/**
	 * Once set, the next table in the loop is not attempted and the service stops.
	 */
	public boolean failed = false;
	/**
	 * One intent reused for every broadcast; its extras are overwritten on each publish.
	 */
	Intent SERVICE;
	/**
	 * Record count of the current table and the divisor for progress; zeroed on cancel.
	 */
	long total = 0;

	/**
	 * Sends the current state as a broadcast and mirrors it into the notification's text and bar.
	 * Unforced calls go through only when progress has moved since the last publish, so per-row
	 * calls yield about one broadcast per percent. The first call of a run comes before
	 * onHandleIntent builds the notification, so its notification step fails inside the swallowing
	 * try and only the broadcast goes out.
	 */
	private void publishProgress(String DisplayInfo, boolean force) {
		
		
		Log.d("","ssssssssssss=DisplayInfo="+DisplayInfo);

		if (force  ||  lastProgress!=progress) {

			lastProgress=progress;

			
			SERVICE.putExtra("counter", progress);
			SERVICE.putExtra("alert", DisplayInfo);
			SERVICE.putExtra("result", result);
			SERVICE.putExtra("Progress", String.valueOf(progress));
			SERVICE.putExtra("fileLength", String.valueOf(fileLength));
			SERVICE.putExtra("total", String.valueOf(total));
	
			sendBroadcast(SERVICE);
	
			
			try {
				//RemoteViews
				DisplayInfo = DisplayInfo + ": " + progress + "%";
				
				// The notification shows the message with the percent appended, for example "...:
				// 25%", while the broadcast alert carries the bare message.
				notification.contentView.setTextViewText(R.id.TextView_Not_Info,
						DisplayInfo);
				notification.contentView.setProgressBar(R.id.ProgressBar_Not,
						100, progress, false);
	
				
				notificationManager.notify(notificationId, notification);
	
				
				
			} catch (Exception ex) {
			}}
	}

	public BroadcastService_Tarjomeh() {
		super("BroadcastService_ghary");
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created once per service instance; its action is the same string the other download
		// service broadcasts on.
		SERVICE = new Intent("ir.prinorix.menhaj.BroadcastService_ghary");

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		
		
		if (notificationManager != null) {
			// Runs after onHandleIntent returns or stopSelf is called, so the progress
			// notification disappears when the work ends and the last broadcast is what remains.
			notificationManager.cancel(notificationId);
		}

	}

	@Override
	protected void onHandleIntent(Intent arg0) {
		result = "";
		
		publishProgress("در حال بررسی ...", true);

		
		
		// Without a network nothing is downloaded and no notification is built; only the
		// internetNotExists broadcast is sent.
		if (PurchasePrompt.isNetworkAvailable(getApplicationContext())) {

			// UPDATE NOTIFICATION
			Resources appR = getApplicationContext().getResources();
			CharSequence text = appR.getString(R.string.app_name);
			long mKeyCode = System.currentTimeMillis();

			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Context context = getApplicationContext();
			CharSequence contentTitle = text;
			CharSequence contentText1 =  "در حال بررسی . . .";
			CharSequence contentText = "در حال بررسی . . .";

			Intent notificationIntent = new Intent(context, dl_queues.class);

			notificationIntent.addFlags(0x04000000 | 0x20000000);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification = new Notification(R.drawable.notification_icon,
					contentText1, mKeyCode);

			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			
			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);

			// This custom layout replaces the standard content set above: a title, a message line
			// and a determinate 0–100 bar that publishProgress updates.
			RemoteViews contentView = new RemoteViews(getPackageName(),
					R.layout.progressbar_notification);
			contentView.setImageViewResource(R.id.Image_Not,
					R.drawable.notification_icon);
			contentView
					.setTextViewText(R.id.TextView_Not_Title, "نرم افزار قرآنی منهاج");
			contentView
					.setTextViewText(R.id.TextView_Not_Info, "در حال بررسی . . .");
			contentView.setProgressBar(R.id.ProgressBar_Not, 100, 0, false);

			notification.contentView = contentView;
			notification.contentIntent = contentIntent;
			notificationManager.notify(notificationId, notification);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The same one-field form body, the device id, is posted for every table.
			nameValuePairs.add(new BasicNameValuePair("imei", main.deviceId));
			// tableNames must be set before the intent arrives; only entries whose enabledFlags
			// value is 1 are fetched.
			for (int j = 0; j < tableNames.size(); j++) {

				if(failed==true){
					stopSelf();
					return;
				}
				
				if ((Integer) enabledFlags.get(j) == 1) {

				
					// This local result shadows the static field and holds the raw response; the
					// static outcome is set through the class name below.
					String result = "";
					
					String serverTableName=(String) tableNames.get(j);
					String url = "http://content.example/menhaj/MenhajData/"+ (String) tableNames.get(j) + ".ta";
					
					
					try {
						HttpClient httpclient = new DefaultHttpClient();
						HttpPost httppost = new HttpPost(url);
						
						httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
						httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
						
						// An IOException leaves result empty, which falls into the empty-payload
						// branch below and ends the run as failed.
						HttpResponse response = httpclient.execute(httppost);
						
						HttpEntity entity = response.getEntity();
						InputStream is = entity.getContent();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(is, "UTF-8"), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;

						
						publishProgress("درحال دریافت اطلاعات ...", true);
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						result = sb.toString();
						// restore encoded line breaks
						result = result.replace('\uafca', '\n');
						result = result.replace('\uafcb', '\r');
					
						

						
						Log.d("","aaaaaaaaaaaa=result="+result);
					} catch (ClientProtocolException e) {
						failed = true;
						result = "catch:" + e.toString();
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					

					result = result.toString();
					// the payload sits between the first two \uafc9 markers
					String rawData = "";
					if (!result.equals("")) {
						if (result.contains("\uafc9")) {
							int first = result.indexOf("\uafc9");
							int second = result.indexOf("\uafc9", first + 1);
							if (second > first) {
								rawData = result.substring(first + 1, second);
							}
						} else {
							rawData = "";
						}
					}
					
					// A missing payload ends the whole run, not just this table: tables already
					// imported stay, and later ones are skipped.
					if (rawData.equals("")) {
						failed = true;
						BroadcastService_Tarjomeh.result = "empty";
						
						publishProgress("ارتباط با سرویس دهنده مورد نظر با مشکل مواجه شد\nاطلاعات لازم دریافت نشد ", true);
						stopSelf();
						return;

					}
					
					
					dbHelper = new QuranDbHelper(this);
					SQLiteDatabase db = dbHelper.getWritableDatabase();


					//delete table & create table

					try {
						// Dropping and then recreating gives each import an empty table, so rows
						// from an earlier download are never mixed in.
						db.execSQL("DROP TABLE IF EXISTS '"
								+ (String) tableNames.get(j) + "'");
					} catch (Exception e) {

						Toast.makeText(this.context, "delete table catched", 3000)
								.show();
					}

					try {
						db.execSQL("CREATE TABLE IF NOT EXISTS "
								+ (String) tableNames.get(j)
								+ " (qid integer ,ayeh integer ,tarjomeh text);");

					} catch (Exception e) {

						Toast.makeText(this.context, "create table catched", 3000)
								.show();
					}
					db.delete(serverTableName, "", null);

					// each row: ayeh char, qid char, then the translation text
					String[] items = rawData.split("\uafc8");
					// Every piece between separators counts toward total, including short pieces
					// that are skipped below.
					total = items.length;
					 
					String message="ثبت اطلاعات ترجمه "+displayNames.get(j);
					for (int t = 0; t < items.length; t++) {
						
						// Cancel is checked before pause, so it also works while paused; the table
						// is dropped and the catalog entry is never written, leaving no trace of
						// the partial import.
						if (cancelRequested) {
							BroadcastService_Tarjomeh.result = "cancel";
							progress = 0;
							total=0;
							
							publishProgress("ثبت اطلاعات متوقف گردید", true);
							
							
							
							//delete table
							try {
								db.execSQL("DROP TABLE IF EXISTS '"	+ (String) tableNames.get(j) + "'");
							} catch (Exception e) {

								Toast.makeText(this.context, "delete table catched",
										3000).show();
							}
							stopSelf();
							return;
						}

						if(paused){
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							if(serviceStopRequested){
								serviceStopRequested=false;
								
								publishProgress("سرویس مورد نظر متوقف گردید", true);
							}
							// retry this row once resumed
							t--;
							continue;
						}
						
						if (refreshPending) {
							refreshPending = false;
							publishProgress("", true);
						}
						
						String row = items[t];
						// Pieces under two characters cannot hold the ayeh and qid characters and
						// are skipped, for example an empty piece between adjacent separators.
						if (row.length() < 2) {
							continue;
						}
						// The character's numeric code is stored, not a parsed digit: a character
						// whose code is 7 becomes ayeh 7.
						int ayeh = row.charAt(0);
						int qid = row.charAt(1);
						String tarjomeh = row.substring(2);
						
						ContentValues val = new ContentValues();
						val.put("ayeh", ayeh);
						val.put("qid", qid);
						val.put("tarjomeh", tarjomeh);

						db.insert((String) tableNames.get(j), null, val);
	
						
						//update progress bar						
						try{
							// Example: with 1000 rows, t = 250 gives 25; because the call is
							// unforced, only changes in the percent are broadcast.
							progress = (int) (t * 100 / total);
							publishProgress(message,false);
						}catch(Exception ex){progress=1;}
						
	//delay 50 ms				
						if (delayEnabled == true) {
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					
					
					}	





					// The catalog row is written only after all rows are in, so a cancelled or
					// failed import never appears in tarjomeh; deleting first keeps one entry per
					// table name.
					db.delete("tarjomeh", "tblname=?", new String[] { (String) tableNames.get(j) });
	
					ContentValues val = new ContentValues();
					val.put("id", (Integer) ids.get(j));
					val.put("name", (String) displayNames.get(j));
					val.put("tblname", (String) tableNames.get(j));

					db.insert("tarjomeh", null, val);	

				}

			}
			// Reached only when every enabled table was imported.
			result = "complate";
			
			publishProgress("دانلود اطلاعات به پایان رسید", true);
			
			
			
			stopSelf();
			

		} else {
			result = "internetNotExists";
			
			publishProgress("اینترنت در دسترس نیست", true);
		}

	}

}
