/*
 * Lists queued downloads and controls the download service. onCreate loads the downloadList table
 * into parallel lists ordered by priority and wires up the action buttons. onResume either
 * reattaches to a running BroadcastService through its static flags, or reloads the list and
 * starts the service when an "ImmediateDownload" config row exists. Progress arrives as
 * "ir.prinorix.menhaj.displayevent" broadcasts handled by updateProgress, which refreshes the
 * progress views and reloads the list for some results. The receiver is registered only while the
 * service runs and this screen is in front.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class 	dl_queues extends Activity {
	
	QuranDbHelper dbHelper;
	ListView listView = null;
	DownloadListAdapter adapter;

	/**
	 * Parallel lists indexed by row position: entry i of each list comes from the same
	 * downloadList row.
	 */
	ArrayList downloadIds = new ArrayList();
	ArrayList groupIds = new ArrayList();
	ArrayList sidList = new ArrayList();
	ArrayList volumes = new ArrayList();
	ArrayList titles = new ArrayList();
	ArrayList urls = new ArrayList();
	ArrayList paths = new ArrayList();
	Integer itemCount=0; 	
	View emptyView;
	/**
	 * Holds one SelectionState per row, numbered from 1, all rebuilt unselected on each reload.
	 */
	ArrayList items = new ArrayList();
	
	Integer currentId=-1;
	public String storagePath="";
	Controller app;
	
	FrameLayout startLayout,refreshLayout,clearLayout,stopLayout,cancelLayout;
	TextView actionLabel,infoText;
	private Intent displayIntent;
	/**
	 * Registered in startDownloadService and in onResume, and unregistered in onPause, in each
	 * case only while the service is running.
	 */
	private BroadcastReceiver progressReceiver = new DownloadQueueReceiver(this);

	// Progress views, looked up on the first progress broadcast
	TextView percentView = null;
	TextView fileLengthView = null;
	TextView totalView = null;
	ProgressBar progressBar = null;
	TextView alertView = null;
	Integer lastProgress = 0;
	String lastAlert = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dl_queues);
		
		// setContentView must come first because this call looks up the list view.
		loadDownloadList();
		startLayout = (FrameLayout) findViewById(R.id.startDownloadID);
		refreshLayout = (FrameLayout) findViewById(R.id.refreshDownloadID);
		clearLayout = (FrameLayout) findViewById(R.id.clearDownloadID);
		stopLayout = (FrameLayout) findViewById(R.id.stopDownloadID);
		cancelLayout = (FrameLayout) findViewById(R.id.cancelDownloadID);
		actionLabel = (TextView) findViewById(R.id.actionLabelID);
		infoText = (TextView) findViewById(R.id.cancelLabelID);
		app = (Controller) getApplicationContext();
		startLayout.setOnClickListener(new QueueOpenDodgharyListener(this));
		refreshLayout.setOnClickListener(new QueueOpenQuranListener(this));
		clearLayout.setOnClickListener(new QueueDeleteAllDialogListener(this)); 
		// Only the broadcast intent and the stop and cancel listeners are guarded. A failure shows
		// a toast, and onCreate still goes on to set storagePath.
		try {
			displayIntent = new Intent("ir.prinorix.menhaj.displayevent");
			stopLayout.setOnClickListener(new QueueDownloadToggleListener(this));
			cancelLayout.setOnClickListener(new QueueCancelClickListener(this));	
		} catch (Exception e) {showToast(e.toString()); }
		storagePath = new StoragePathManager().getMainPath(this,true);
	}

	final void loadDownloadList() 
	{
		dbHelper = new QuranDbHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Column order fixes the cursor indices used below: 0 id, 1 gid, 2 sid, 3 title, 4 url, 5
		// path, 6 volume.
		Cursor cur = db.rawQuery("select id,gid,sid,title,url,path,volume from downloadList ORDER BY priority", null); 
		try { 
			  // Clearing first lets later refreshes call this method without duplicating rows.
			  downloadIds.clear(); groupIds.clear(); sidList.clear();
			  volumes.clear(); titles.clear(); urls.clear(); paths.clear(); 
		} catch (Exception e) {}
		if (cur != null && cur.moveToFirst()) {
			  do { 
			        downloadIds.add(cur.getInt(0)); 
			        groupIds.add(cur.getInt(1));
			        sidList.add(cur.getInt(2));
			        volumes.add(cur.getInt(6)); 
			        titles.add(cur.getString(3)); 
			        urls.add(cur.getString(4)); 
			        paths.add(cur.getString(5)); 
			  } while (cur.moveToNext());	        
		}
		// Counted after the loop, so an empty table gives 0 and the adapter receives empty lists.
		itemCount = downloadIds.size();
	    cur.close();
		// The database is closed here, so later queries go through dbHelper again, as onResume
		// does.
		db.close();
		
		listView = (ListView) findViewById(R.id.dl_queueslistID); 
		try { items.clear(); listView.removeAllViews(); } catch (Exception e) {}
		
		// Selection numbers run from 1 to itemCount, one ahead of the 0-based list positions.
		for(int i=1;i<=itemCount;i++) items.add(new SelectionState(i,false));
		adapter = new DownloadListAdapter(this,this,items,downloadIds,groupIds,sidList,volumes,titles,urls,paths);  
		listView.setAdapter(adapter); 
		
	}
	
	final void startDownloadService() 
	{
		// Without a network it shows a message and returns before any service flag is touched.
		if (!PurchasePrompt.isNetworkAvailable(this)) { new ActivationHelper().showMessage(this, "برقراری ارتباط با مشکل مواجه شد\nاز داشتن اینترنت در گوشی خود اطمینان حاصل نمایید"); return; }
		
		displayIntent = new Intent(this, BroadcastService.class);  
		// Static fields keep their values across runs, so the error count and the cancel, pause
		// and throttle flags are reset before startService.
		BroadcastService.errorCount = 0;
		BroadcastService.cancelRequested = false;
		BroadcastService.pauseRequested = false;
		BroadcastService.throttled = false;
		BroadcastService.downloadDirPrefix = storagePath;
		BroadcastService.baseUrl = "http://app.example/data/";
		startService(displayIntent);  
		// Registration pairs with onPause, which unregisters only while the service is still
		// running.
		registerReceiver(progressReceiver,new IntentFilter("ir.prinorix.menhaj.displayevent"));
		
		actionLabel.setText("توقف");
	}
	
	/**
	 * Centers a dialog by setting CENTER gravity on the first child of its decor view. The cast
	 * throws unless that child's layout params are FrameLayout.LayoutParams.
	 */
	public static void centerDialog(Dialog dialog) {
	    View dialogView = ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0);
	    FrameLayout.LayoutParams mLayoutParams = (android.widget.FrameLayout.LayoutParams) dialogView.getLayoutParams();
	    mLayoutParams.gravity = Gravity.CENTER;
	    dialogView.setLayoutParams(mLayoutParams);
	}

	// Updates the progress views from a download service broadcast
	static void updateProgress(dl_queues activity, Intent intent) {
		// The views are looked up once, on the first broadcast, and then reused from these fields.
		if (activity.percentView == null) {
			activity.percentView = (TextView) activity.findViewById(R.id.dltotalID);
			activity.fileLengthView = (TextView) activity.findViewById(R.id.dlspeedID);
			activity.totalView = (TextView) activity.findViewById(R.id.dltotalsizeID);
			activity.progressBar = (ProgressBar) activity.findViewById(R.id.dlprogressbarID);
			activity.alertView = (TextView) activity.findViewById(R.id.dlfilenameID);
		}
		// Extras arrive as strings. fileLength, total and Progress must be numeric, or
		// Integer.valueOf throws before the views update.
		String progress = intent.getStringExtra("Progress");
		Integer fileLength = Integer.valueOf(intent.getStringExtra("fileLength"));
		String alert = intent.getStringExtra("alert");
		String result = intent.getStringExtra("result");
		Integer total = Integer.valueOf(intent.getStringExtra("total"));
		activity.lastProgress = Integer.valueOf(progress);
		activity.lastAlert = alert;
		// For example, a progress of "42" shows "%42 / 100".
		activity.percentView.setText("%" + progress + " / 100");
		activity.fileLengthView.setText(formatSize(fileLength));
		activity.alertView.setText(alert);
		activity.totalView.setText(formatSize(total));
		try { activity.progressBar.setProgress(Integer.valueOf(progress)); } catch (Exception e) {}
		// An empty result is a plain progress update. "cancel" only shows a toast, while
		// "RrefreshList", "complate" and "Server returned..." reload the queue. "catch..." is
		// shown as a toast unchanged.
		if (!result.equals("")) {
			if (result.equals("cancel")) {
				activity.showToast("دریافت  اطلاعات متوقف  شد");
			} else if (result.equals("RrefreshList")) {
				activity.loadDownloadList();
			} else if (result.equals("complate")) {
				activity.loadDownloadList();
			} else if (result.startsWith("Server returned")) {
				activity.loadDownloadList();
				activity.showToast("server not respond :" + result);
			} else if (result.startsWith("catch")) {
				activity.showToast(result);
			}
		}
	}
	
	public final void showToast(String msg) {
		 Toast t = Toast.makeText(getApplicationContext(), msg, 3000);
		 t.show();
	}
	
	/**
	 * Matches running services by class name. onPause and onResume use it to keep receiver
	 * registration and unregistration paired.
	 */
	private boolean isServiceRunning(Class<?> serviceClass) {
		  ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		  for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
		    if (serviceClass.getName().equals(service.service.getClassName())) {
		      return true;
		    }
		  }
		  return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  switch (keyCode) {
	    // Back opens Quran and then still falls through to super's default handling.
	    case KeyEvent.KEYCODE_BACK:
	    		Intent intent = new Intent(this, Quran.class);
				startActivity(intent);
	    	 break;
	  }
	  return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
  	  super.onPause();
  	  // Unregisters only when registration could have happened, and marks the service throttled
  	  // while this screen is hidden.
  	  if (isServiceRunning(BroadcastService.class)) { 
  		unregisterReceiver(progressReceiver); 
  		BroadcastService.throttled = true;
  	  }
	}

	@Override
	public void onResume() {
  	  super.onResume();
  	  if (isServiceRunning(BroadcastService.class)) { 
  		// Reattaches to the running service: it re-registers the receiver and clears the throttle
  		// that onPause set.
  		BroadcastService.refreshRequested = true;
  		registerReceiver(progressReceiver,new IntentFilter("ir.prinorix.menhaj.displayevent"));
  		BroadcastService.throttled = false;
  		// A paused service gets a different label and errorCount 2. A running one gets errorCount
  		// 3 and the same label that startDownloadService sets.
  		if (BroadcastService.pauseRequested) {
  				BroadcastService.pauseRequested = true;
  				BroadcastService.errorCount = 2;
  				BroadcastService.refreshRequested = true;
	  			actionLabel.setText("ادامه");
	  			cancelLayout.setVisibility(2);
	  		} else {
	  			BroadcastService.pauseRequested = false;
	  			BroadcastService.errorCount = 3;
	  			cancelLayout.setVisibility(2);
	  			actionLabel.setText("توقف");
	  		}
  		// A pending cancel overrides both branches: the cancel button becomes visible and the
  		// start label returns.
  		if (BroadcastService.cancelRequested) { cancelLayout.setVisibility(View.VISIBLE);  actionLabel.setText("شروع دانلود");  }
  	  } else {
  		// With no service running, reloading the list also creates the dbHelper used for the
  		// config query below.
  		loadDownloadList();
  		SQLiteDatabase db = dbHelper.getWritableDatabase();
  		// Start download
  		String sqlinst = "select count(*) from config where name='ImmediateDownload'"; 
  		// An "ImmediateDownload" row starts the download at once and is then deleted, so it
  		// triggers a single start. Otherwise the progress views are reset to zero.
  		if (dbHelper.queryInt(sqlinst)>0) {
  			startDownloadService();
  			try { db.delete("config", "name=?", new String[] { "ImmediateDownload"}); } catch (Exception e) { showToast("im: " + e.toString()); }
  		} else {
  	 		((TextView) findViewById(R.id.dltotalID)).setText("%0 / 100");
			((TextView) findViewById(R.id.dlspeedID)).setText("0 MB");
			((TextView) findViewById(R.id.dltotalsizeID)).setText("0 KB");
			((ProgressBar) findViewById(R.id.dlprogressbarID)).setProgress(0);
			((TextView) findViewById(R.id.dlfilenameID)).setText("دانلود صوت سوره . . .");
  		}
  	}
  	
	}

	@Override
	protected void onStart() {
	  super.onStart();
	  // Analytics start and stop are wrapped so that a failure there never disturbs the lifecycle.
	  try { com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this); } catch (Exception e) {} 
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  try { com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this); } catch (Exception e) {} 
	}
	
	/**
	 * Formats a byte count with two decimals. For example, 3145728 gives "3.00 MB " and 1536 gives
	 * "1.50 KB ".
	 */
	private static String formatSize(Integer size){
		String hrSize = "";
		if(size > 1024*1024) {
			float k = size/1048576.00f;
			hrSize = String.format("%.2f",k)+" MB ";
		} else if(size < 1024*1024) {
			float k = size/1024.00f;
			hrSize = String.format("%.2f",k)+" KB ";
		} else {
			hrSize = size+" byte";
		}
		return hrSize;
    }
	
	/**
	 * Returns a square size {vw, hw} computed from the shorter screen side times ratio and capped
	 * at 1000. For example, a 1280x720 screen with ratio 0.5 gives 360 for both.
	 */
	public final int[] calcScaledSize(int leftRightPadding,int topBottomPadding,int itemPadding,Double ratio) {
		int vw,hw; int width,height;
		int[] padding = new int[2];
		WindowManager wm = getWindowManager();
		// getSize needs API 11, so older devices use the display's getWidth and getHeight instead.
		if(Build.VERSION.SDK_INT >= 11) { 
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size); width = size.x; height = size.y;
		} else {  Display d = wm.getDefaultDisplay(); width = d.getWidth(); height = d.getHeight(); }
		// Taking the shorter side keeps the result the same in portrait and landscape.
		if(width > height) width = Integer.valueOf(height);
		vw = (int) (width * ratio);
		hw = vw*1 / 1;	
		if(vw > 1000) vw = hw = 1000;
		padding[0] = vw; padding[1] = hw;
		return padding;
	}
		
}
