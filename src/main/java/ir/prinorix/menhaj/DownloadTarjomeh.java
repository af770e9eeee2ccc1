/*
 * Lists tarjomeh entries for download by merging rows already in the local tarjomeh table with
 * server entries cached in shared preferences, and follows a running BroadcastService_Tarjomeh
 * through broadcasts. loadList rebuilds four parallel lists and a TarjomehAdapter. onCreate calls
 * it, wires the start and refresh buttons, and starts TarjomehDownloadTask through startUpdate
 * when the stored check day has come. The service reports through DownloadReceiver into
 * showProgress, which keeps one progress dialog open and, on a final result, closes it and often
 * reloads the list. onPause and onResume register the receiver only while the service runs, and
 * set its static delayEnabled and refreshPending flags.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class DownloadTarjomeh extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * names, tableNames, ids and downloadedFlags are parallel: index i of each describes the same
	 * entry, so every add in loadList appends to all four together. Flag 2 marks a row from the
	 * local table, and 0 marks an entry offered only by the server list.
	 */
	ArrayList names=new ArrayList();
	ArrayList tableNames=new ArrayList();
	ArrayList ids=new ArrayList();
	ArrayList downloadedFlags=new ArrayList();
	
	QuranDbHelper database;
	TarjomehAdapter adapter;
	ListView listView=null;
	Intent intent;
	/**
	 * Holds the argument of the last startUpdate call; the automatic check in onCreate passes
	 * false.
	 */
	Boolean manual=false;
	
	
	/**
	 * Registered in onResume only while the service runs, and unregistered in onPause.
	 */
	BroadcastReceiver receiver=new DownloadReceiver(this);

	TextView progressText=null;
	TextView titleText=null;
	TextView messageText=null;
	ProgressBar progressBar=null;
	TextView alertText=null;
	/**
	 * Last progress value and alert text taken from a broadcast in showProgress; progress falls
	 * back to 0 when the extra is not an integer.
	 */
	Integer progress=0;
	
	String alertMessage="";
	Dialog progressDialog=null;
	
	
	
	/**
	 * Rebuilds everything from scratch: first the local rows, then the server entries whose table
	 * is not yet present, then a fresh adapter. It runs at creation and again after the
	 * RrefreshList, complate and Server returned results, so the lists must be cleared first or
	 * entries would repeat.
	 */
	final void loadList() {
		SQLiteDatabase rd=database.getWritableDatabase();
		Cursor cur= rd.rawQuery("select id,name,tblName from tarjomeh", null);
		
		try {
					names.clear();
					tableNames.clear();
					downloadedFlags.clear();
					ids.clear();
				
		}catch(Exception ex) {}

		
		if (cur!=null){
			if (cur.moveToFirst()){
				do {
					ids.add(cur.getInt(0));
					names.add(cur.getString(1));
					tableNames.add(cur.getString(2));
					downloadedFlags.add(2);
				}while(cur.moveToNext());
			}
		}
		cur.close();
		rd.close();
		SharedPreferences prefs=getSharedPreferences(main.prefsName, MODE_PRIVATE);
		ArrayList newEntries;
		
		// The cached list, or this default when none is stored, holds entries split by '@', each
		// written as id%tableName%displayName; filterNewEntries keeps only those whose table is
		// absent locally.
		newEntries=filterNewEntries(prefs.getString("serverTarjomehList", "2%taMojtabavi%\u0645\u062c\u062a\u0628\u0648\u064a@3%taAnsarian%\u0627\u0646\u0635\u0627\u0631\u064a\u0627\u0646@4%taMakarem%\u0645\u0643\u0627\u0631\u0645@5%taAyati%\u0622\u064a\u062a\u064a@7%taGhomshei%\u0627\u0644\u0647\u064a \u0642\u0645\u0634\u0647 \u0627\u064a@8%taKhorramdel%\u062e\u0631\u0645\u062f\u0644@9%taKhorramshahi%\u062e\u0631\u0645\u0634\u0627\u0647\u064a@10%taMoezzi%\u0645\u0639\u0632\u064a@11%taRezayeesfehani%\u0631\u0636\u0627\u06cc\u06cc \u0627\u0635\u0641\u0647\u0627\u0646\u06cc"));
	
		if (newEntries!=null){
			for (int i = 0; i < newEntries.size(); i++) {
				String [] items=((String)newEntries.get(i)).split("%");
				// Entries with fewer than three fields or a non-numeric id are skipped, so the
				// four lists never get out of step.
				if (items.length<3){
					continue;
				}
				Integer id;
				try{
					id=Integer.valueOf(items[0]);
				}catch(NumberFormatException ex){
					continue;
				}
				ids.add(id);
				names.add(items[2]);
				tableNames.add(items[1]);
				downloadedFlags.add(0);
			}
			newEntries.clear();
		}
		
		listView = (ListView) findViewById(R.id.listView1);
		try{
			listView.removeAllViews();
		}catch(Exception ex){}
		// A new adapter is built on every reload, and entries flagged 1 are then marked checked in
		// it.
		adapter = new TarjomehAdapter(this,this, names, ids, downloadedFlags);
		listView.setAdapter(adapter);
		for (int i = 0; i < downloadedFlags.size(); i++) {
			if ((Integer)downloadedFlags.get(i)==1){
				adapter.setChecked(i, true);
			}
		}
		
		
	}
	
	

	
	/**
	 * Sets CENTER gravity on the first child of the decor view. The cast requires that child's
	 * layout params to be FrameLayout.LayoutParams, or a ClassCastException follows.
	 */
	public static void centerDialog(Dialog d){
		View child=((ViewGroup)d.getWindow().getDecorView()).getChildAt(0);
		FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) child.getLayoutParams();
		params.gravity=Gravity.CENTER;
		child.setLayoutParams(params);
	}
	
	// shows the download progress sent by the service and handles its final result
	void showProgress(Intent intent) {
		// The dialog is built once and reused while it is showing, so later broadcasts only update
		// its texts and bar. It is not cancelable; only the cancel text and the key listener act
		// on it.
		if (progressDialog==null || !progressDialog.isShowing()){
			progressDialog=new Dialog(this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.download_progress);
			progressDialog.setCancelable(false);
			progressText=(TextView)progressDialog.findViewById(R.id.progress_percent);
			titleText=(TextView)progressDialog.findViewById(R.id.progress_title);
			messageText=(TextView)progressDialog.findViewById(R.id.progress_subtitle);
			progressBar=(ProgressBar)progressDialog.findViewById(R.id.progress_bar);
			alertText=(TextView)progressDialog.findViewById(R.id.progress_alert);
			((TextView)progressDialog.findViewById(R.id.progress_cancel)).setText("\u0627\u0646\u0635\u0631\u0627\u0641");
			((TextView)progressDialog.findViewById(R.id.progress_cancel)).setOnClickListener(new TarjomehCancelClickListener());
			progressDialog.setOnKeyListener(new TarjomehProgressBackKeyListener(this));
			centerDialog(progressDialog);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Square size at 90% of the shorter screen side, capped at 1000 pixels, computed by
			// computeDialogSize.
			int[] size=computeDialogSize(1, 1, 1000, 0.9);
			progressDialog.getWindow().setLayout(size[0], size[1]);
			progressDialog.show();
		}
		String progressValue=intent.getStringExtra("Progress");
		String alert=intent.getStringExtra("alert");
		String result=intent.getStringExtra("result");
		// A missing or non-numeric Progress extra sets progress to 0 and leaves the bar where it
		// was.
		try{
			progress=Integer.valueOf(progressValue);
		}catch(Exception ex){
			progress=0;
		}
		alertMessage=alert;
		progressText.setText("%"+progressValue+" / 100");
		alertText.setText(alert);
		try{
			progressBar.setProgress(Integer.valueOf(progressValue));
		}catch(Exception ex){}
		Log.d("", "result="+result);
		// An empty result means the download is still running, so the dialog stays open. Each
		// known non-empty value is final and closes the dialog, and RrefreshList, complate and
		// Server returned also reload the list from the table. An unknown non-empty value leaves
		// the dialog open.
		if (!result.equals("")){
			if (result.equals("cancel")){
				progressDialog.dismiss();
				showToast("\u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0645\u062a\u0648\u0642\u0641 \u0634\u062f");
			}else if (result.equals("RrefreshList")){
				progressDialog.dismiss();
				loadList();
			}else if (result.equals("complate")){
				progressDialog.dismiss();
				loadList();
			}else if (result.startsWith("Server returned")){
				progressDialog.dismiss();
				loadList();
				showToast("server not respond :"+result);
			}else if (result.startsWith("catch")){
				progressDialog.dismiss();
				new ActivationHelper().showMessage(this, 
						"\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n"
						+result);
			}else if (result.equals("internetNotExists")){
				progressDialog.dismiss();
				new ActivationHelper().showMessage(this, 
						"\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u06cc\u0633\u062a\r\n\u0644\u0637\u0641\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0648\u0635\u0644 \u0634\u0648\u06cc\u062f \u0648 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
			}else if (result.equals("empty")){
				progressDialog.dismiss();
				new ActivationHelper().showMessage(this, 
						"\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
			}
		}
	}
	
	/**
	 * Returns true as soon as a running service's class name equals the name of cls.
	 */
	boolean isServiceRunning(Class cls) {
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (cls.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}	


	
	/**
	 * Returns the server entries whose table name is missing from the local table, compared
	 * case-insensitively, or null when the list is blank or nothing is new. Example: local tables
	 * taA and taB give ",taa,tab,". An entry 5%taC%x searches for ",tac," and is kept, and a table
	 * "ta" searches for ",ta," so it is not matched inside "taa".
	 */
	private ArrayList filterNewEntries(String list){
		if (list.trim().equals("")){
			return null;
		}
		String[] items=list.split("@");

		SQLiteDatabase db=database.getReadableDatabase();
		String installedTables=","; //first and last , are for correct comparison in the upcomming loop
		Cursor cur=null; 
		// If the query fails before any row is read, installedTables stays "," and every server
		// entry counts as new.
		try{
			cur=db.rawQuery("select tblname from tarjomeh",null);
			while(cur.moveToNext()){
				installedTables=installedTables+cur.getString(0)+",";
			}
		}catch (Exception ex){
		}finally{
			if (cur!=null && !cur.isClosed())	cur.close();
		}

		
		Boolean needsUpdate=false;
		ArrayList<String> temp=new ArrayList<String>();
		installedTables=installedTables.toLowerCase();
		for (int i = 0; i < items.length; i++) {
			String[] parts=items[i].toString().split("%");
			// Only the table field at index 1 is needed here, so two fields are enough; loadList
			// later requires three.
			if (parts.length<2){
				continue;
			}
			String tmp=","+parts[1].toLowerCase()+",";
			if (!installedTables.contains(tmp)){
				temp.add(items[i]);
				needsUpdate=true;
			}
		}
		if (!needsUpdate){
			return null;
		}else{
			return temp;
		}
	}
	
		/**
		 * Stores manual, then runs TarjomehDownloadTask with main.deviceId as its only argument.
		 */
		public final void startUpdate(Boolean manual) {
			this.manual=manual; 		
			new TarjomehDownloadTask(this).execute(new String[]{main.deviceId});
		}

		public final void showToast(String msg){
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		}

		
		
		
		/**
		 * Takes the shorter screen side, so the square fits in either orientation. Example:
		 * 720x1280 at 0.9 gives 648x648, and 1440x2560 gives 1296, which is capped to 1000x1000.
		 */
		public final int[] computeDialogSize(int minWidth,int minHeight, int maxWidth, Double percent)
		{
			int[] results=new int[2];
			int resultWidth;
			int resultHeight;
			WindowManager wm = (WindowManager) getWindowManager();
		    Display disp = wm.getDefaultDisplay();
		    
		    // Display.getSize exists from API 11 on; older devices use getWidth and getHeight
		    // instead.
		    if (Build.VERSION.SDK_INT>=11){ 
		    	Point pt = new Point();
		    	disp.getSize(pt);
			    resultWidth=pt.x;
			    resultHeight=pt.y;
		    }else{
			    resultWidth = disp.getWidth();
			    resultHeight= disp.getHeight();
		    }
		    if (resultWidth>resultHeight){
			    resultWidth=resultHeight;
		    }
		    // the size arguments are not used: the result is square and at most 1000 pixels wide
		    resultWidth=(int) (resultWidth*percent);
		    resultHeight=resultWidth;
		    if (resultWidth>1000){
		    	resultWidth=1000;
			    resultHeight=1000;
		    }
		    results[0]=resultWidth;
		    results[1]=resultHeight;
		    return results;
		}

		
		
		
	/**
	 * Loads the list, wires the start button (frameLayout1) and refresh button (frameLayout3),
	 * then runs the periodic check of the server list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tarjomehlist);
		database=new QuranDbHelper(this);

		loadList();
		listView.setOnItemClickListener(this);
		TextView t=(TextView)findViewById(R.id.textTitle);
		t.setText("\u062a\u0646\u0638\u06cc\u0645 \u0644\u06cc\u0633\u062a \u0645\u062a\u0631\u062c\u0645\u06cc\u0646");
		
		TarjomehDownloadStartListener startListener=new TarjomehDownloadStartListener(this);
		((FrameLayout)findViewById(R.id.frameLayout1)).setOnClickListener(startListener);
		
		TarjomehListRefreshListener refreshListener=new TarjomehListRefreshListener(this);
		((FrameLayout)findViewById(R.id.frameLayout3)).setOnClickListener(refreshListener);
		
		SharedPreferences prefs=getSharedPreferences(main.prefsName, MODE_PRIVATE);
		try{
			int updateTrListdate=prefs.getInt("updateTrListdate", 1);
			Time time=new Time(Time.getCurrentTimezone());
			time.setToNow();
			// A rough day count: (year-2013)*365 plus the zero-based day of the year, so day 40 of
			// 2014 gives 405. Storing today+10 makes the next check due about ten days later, and
			// the default of 1 makes the first visit check at once.
			Integer today=(time.year-2013)*365+time.yearDay;
			if (today>=updateTrListdate){
				updateTrListdate=today+10;
				// The next date is saved before the network test, so an offline visit also
				// postpones the check by ten days.
				prefs.edit().putInt("updateTrListdate", updateTrListdate).commit();
				if (PurchasePrompt.isNetworkAvailable(this.getApplicationContext())){
					startUpdate(false);
				}else {
					int msgCount=prefs.getInt("TrMsgCount", 0) ; 
					// While offline, the hint message is shown on at most four such checks in
					// total, counted in TrMsgCount.
					if (msgCount<4){
						prefs.edit().putInt("TrMsgCount", ++msgCount).commit(); 
						new ActivationHelper().showMessage(this,"\u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u06a9\u0644\u06cc\u062f \u0628\u0647 \u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0644\u06cc\u0633\u062a \u0622\u062e\u0631\u06cc\u0646 \u062a\u0631\u062c\u0645\u0647 \u0647\u0627\u06cc \u0627\u0636\u0627\u0641\u0647 \u0634\u062f\u0647 \u0631\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0645\u0627\u06cc\u06cc\u062f");
					}	
				}
			}
		}catch (Exception ex) {}
		
	}
	
	/**
	 * A tap flips the row's checked state in the adapter and redraws the list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.toggle(position);
		adapter.notifyDataSetChanged();
	}


	/**
	 * A running service gets delayEnabled set. unregisterReceiver throws IllegalArgumentException
	 * when the receiver was never registered, as happens when the service was not running at
	 * resume, and the catch absorbs that.
	 */
	@Override
	public void onPause(){
		super.onPause();
		try{
			if (isServiceRunning(BroadcastService_Tarjomeh.class)){
				BroadcastService_Tarjomeh.delayEnabled=true;
			}
			unregisterReceiver(receiver);
		}catch(Exception ex){
		}
	}
	
	/**
	 * delayEnabled is cleared on every resume. The receiver is registered and refreshPending is
	 * set only when the service is already running.
	 */
	@Override
	public void onResume(){
		super.onResume();
		BroadcastService_Tarjomeh.delayEnabled=false;
		if (isServiceRunning(BroadcastService_Tarjomeh.class)){
			registerReceiver(receiver,	new IntentFilter("ir.prinorix.menhaj.BroadcastService_ghary"));
			BroadcastService_Tarjomeh.refreshPending=true;
		}
	}

}
