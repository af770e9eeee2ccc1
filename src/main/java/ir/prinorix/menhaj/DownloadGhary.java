/*
 * Shows a checkable list of reciter entries and keeps it in step with a download service's
 * progress broadcasts. loadGharyList fills four parallel lists from the gharyList table, then
 * appends server entries (kept in preferences) whose table names are not yet in that table, and
 * rebuilds the adapter. showProgress reads the Progress, alert and result extras into a
 * non-cancelable dialog; most final results dismiss it, and some reload the list. onCreate also
 * runs an update check at most every ten days, and onResume/onPause register and unregister
 * progressReceiver only while BroadcastService_ghary is running.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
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

public class DownloadGhary extends Activity implements AdapterView.OnItemClickListener{
	QuranDbHelper databaseHelper;
	/**
	 * gharyNames, gharyTableNames, gharyIds and gharyChecked are parallel: index i in each
	 * describes the same list row, so they must always be cleared and appended together.
	 */
	ArrayList gharyNames=new ArrayList();
	ArrayList gharyTableNames=new ArrayList();
	ArrayList gharyIds=new ArrayList();
	ArrayList gharyChecked=new ArrayList();
	Integer gharyCount=0;
	Integer counter=0;
	CheckableListAdapter adapter;
	ListView gharyListView=null;
	Intent intent;
	ArrayList pendingItems=null;
	Boolean updating=false;
	/**
	 * The receiver is built with this activity and is registered only in onResume and unregistered
	 * only in onPause, in both cases only when the service is running.
	 */
	BroadcastReceiver progressReceiver=new DownloadGharyReceiver(this) ;
	TextView percentText=null;
	TextView titleText=null;
	TextView subtitleText=null;
	ProgressBar progressBar=null;
	TextView alertText=null;
	Integer progressValue=0;
	String alertMessage="";
	Dialog progressDialog=null;
	/**
	 * Table rows come first with checked value 2, then new server entries with value 0, so
	 * installed entries always precede new ones.
	 */
	final void loadGharyList() {		// loads installed ghareean from db and adds new ghareean from the server list
		SQLiteDatabase myDataBase =this.databaseHelper.getWritableDatabase();
		Cursor cursor=myDataBase.rawQuery("select gid,gharyName,gharyTableName from gharyList", null);
		try {
			// Clearing first lets repeated calls after a refresh or completed download rebuild the
			// rows instead of appending duplicates.
			gharyNames.clear();
			gharyTableNames.clear();
			gharyChecked.clear();
			gharyIds.clear();		
		} catch (Exception e) {
		}
		if(cursor!=null)
			if(cursor.moveToFirst())
				do {
					gharyIds.add(cursor.getInt(0));
					gharyNames.add(cursor.getString(1));
					gharyTableNames.add(cursor.getString(2));
					gharyChecked.add(2);
				} while (cursor.moveToNext());
		cursor.close();
		// The database is closed here because findNewGharies opens its own readable handle.
		myDataBase.close();
		SharedPreferences prefs = getSharedPreferences(main.prefsName, MODE_PRIVATE);
		// Entries are separated by @ and fields by %: numeric id, table name, display name. The
		// trailing @ yields no empty entry because split drops trailing empty strings.
		ArrayList newEntries=findNewGharies(prefs.getString("serverGharyList", "2%AlHosari%\u0627\u0633\u062a\u0627\u062f \u062e\u0644\u064a\u0644 \u0627\u0644\u062d\u0635\u064a\u0631\u064a@3%rashedAlAfasy%\u0627\u0633\u062a\u0627\u062f \u0631\u0627\u0634\u062f \u0627\u0644\u0639\u0641\u0627\u0633\u064a@4%sadAlGhamedy%\u0627\u0633\u062a\u0627\u062f \u0633\u0639\u062f\u0627\u0644\u063a\u0627\u0645\u062f\u064a@5%menshavy%\u0627\u0633\u062a\u0627\u062f \u0645\u0646\u0634\u0627\u0648\u064a@6%mostafaIsmaaeel%\u0627\u0633\u062a\u0627\u062f \u0645\u0635\u0637\u0641\u06cc \u0627\u0633\u0645\u0627\u0639\u06cc\u0644@"));
		if(newEntries!=null)for(int i=0;i<newEntries.size();i++){
			// tmpStr[0] must be numeric, or Integer.valueOf throws NumberFormatException.
			String [] tmpStr=newEntries.get(i).toString().split("%");
			gharyIds.add( Integer.valueOf(tmpStr[0]));
			gharyNames.add(tmpStr[2]);
			gharyTableNames.add(tmpStr[1]);
			gharyChecked.add(0);
		}
		if(newEntries!=null)newEntries.clear();
		gharyCount=gharyNames.size();
		this.gharyListView=(ListView)this.findViewById(R.id.listView1);
		try {
			gharyListView.removeAllViews();
		} catch (Exception e) {
		}
		adapter =new CheckableListAdapter(this,this,gharyNames,gharyIds,gharyChecked);
		this.gharyListView.setAdapter(adapter);
		// Only rows marked 1 are pre-checked.
		for(int i=0;i<gharyChecked.size();i++)if((Integer)gharyChecked.get(i)==1)adapter.setItemChecked(i, true);
}
	/**
	 * Assumes the decor view's first child uses FrameLayout.LayoutParams, otherwise the cast
	 * throws ClassCastException.
	 */
	public static void centerDialog(Dialog dialog) { 
	     View contentView = ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0); 
	     FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	     lp.gravity= Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL;
	     contentView.setLayoutParams(lp);
	     }
	void showProgress(Intent intent){ // shows download progress and result sent by the service
		// While a dialog is showing it is reused, so successive broadcasts update the same views;
		// a new one is built, and the view fields reassigned, only when none exists or the last
		// was dismissed.
		if(progressDialog==null || !progressDialog.isShowing()){
			progressDialog=new Dialog(this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.download_progress);
			progressDialog.setCancelable(false);
			percentText=(TextView)progressDialog.findViewById(R.id.progress_percent);
			titleText=(TextView)progressDialog.findViewById(R.id.progress_title);
			subtitleText=(TextView)progressDialog.findViewById(R.id.progress_subtitle);
			progressBar=(ProgressBar)progressDialog.findViewById(R.id.progress_bar);
			alertText=(TextView)progressDialog.findViewById(R.id.progress_alert);
			((TextView)progressDialog.findViewById(R.id.progress_cancel)).setText("\u0627\u0646\u0635\u0631\u0627\u0641");
			((TextView)progressDialog.findViewById(R.id.progress_cancel)).setOnClickListener(new GharyCancelClickListener());
			progressDialog.setOnKeyListener(new GharyProgressBackKeyListener(this));
			centerDialog(progressDialog);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			int[] size=computeDialogSize(1, 1, 1000, Double.valueOf(0.9));
			progressDialog.getWindow().setLayout(size[0], size[1]);
			progressDialog.show();
		}
		String progress=intent.getStringExtra("Progress");
		String alert=intent.getStringExtra("alert");
		String result=intent.getStringExtra("result");
		// A missing or non-numeric Progress extra leaves progressValue at 0, and the setProgress
		// failure below is swallowed.
		try {
			progressValue=Integer.valueOf(progress);
		} catch (Exception e) {
			progressValue=0;
		}
		alertMessage=alert;
		percentText.setText("%"+progress+" / 100");
		alertText.setText(alert);
		try {
			progressBar.setProgress(Integer.valueOf(progress));
		} catch (Exception e) {
		}
		Log.d("", "result="+result);
		// An empty result keeps the dialog open for later updates. Every listed result dismisses
		// it, and only the refresh, completion and server-error results reload the list.
		if(!result.equals("")){
			if(result.equals("cancel")){
				progressDialog.dismiss();
				showToast("\u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0645\u062a\u0648\u0642\u0641 \u0634\u062f");
			}else if(result.equals("RrefreshList")){
				progressDialog.dismiss();
				loadGharyList();
			}else if(result.equals("complate")){
				progressDialog.dismiss();
				loadGharyList();
			}else if(result.startsWith("Server returned")){
				progressDialog.dismiss();
				loadGharyList();
				showToast("server not respond :"+result);
			}else if(result.startsWith("catch")){
				progressDialog.dismiss();
				new ActivationHelper().showMessage(this, "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u064a\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u0643\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n"+result);
			}else if(result.equals("internetNotExists")){
				progressDialog.dismiss();
				new ActivationHelper().showMessage(this, "\u062f\u0633\u062a\u0631\u0633\u064a \u0628\u0647 \u0627\u064a\u0646\u062a\u0631\u0646\u062a \u0627\u0645\u0643\u0627\u0646 \u067e\u0630\u064a\u0631 \u0646\u064a\u0633\u062a\r\n\u0644\u0637\u0641\u0627 \u0628\u0647 \u0627\u064a\u0646\u062a\u0631\u0646\u062a \u0648\u0635\u0644 \u0634\u0648\u064a\u062f \u0648 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0643\u0646\u064a\u062f");
			}else if(result.equals("empty")){
				progressDialog.dismiss();
				new ActivationHelper().showMessage(this, "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u064a\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u0643\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0643\u0646\u064a\u062f");
			}
		}
	}
	boolean isServiceRunning(Class<?> serviceClass) // is the given service running?
	{
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Matches by fully qualified class name against every running service the system reports.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
		{
			if (serviceClass.getName().equals(service.service.getClassName())) 
			{
				return true;
			}
		}
			return false;
	}
	
	private ArrayList findNewGharies(String serverGharyList){ // find new ghareean in server result
		// Blank input returns null rather than an empty list, and loadGharyList checks for null.
		if(serverGharyList.trim().equals(""))return null;
		String []ghareean=serverGharyList.split("@");
		Boolean newGhary=false;
		String qReader;
		// Commas around every name make contains match whole names only: installed ",ab," does not
		// contain ",a,", so server name a still counts as new.
		String installedList=",";
		Cursor cursor=null;
		SQLiteDatabase  myDataBase= databaseHelper.getReadableDatabase();
		try {
			cursor = myDataBase.rawQuery("select gharyTableName from gharyList" , null);
			while(cursor.moveToNext())
				installedList+=cursor.getString(0)+",";
		} catch (Exception e) {
		} finally {
			if(cursor!=null && !cursor.isClosed())
				cursor.close();
		}
		ArrayList newGharies=new ArrayList();
		// Both sides are lowercased, so names differing only in case count as installed.
		installedList=installedList.toLowerCase();		
		for(int i=0;i<ghareean.length;i++){
			qReader=",";
			// Each entry needs at least two %-separated fields, or index 1 throws
			// ArrayIndexOutOfBoundsException.
			qReader+=ghareean[i].toString().split("%")[1].toLowerCase() +",";
			if(!installedList.contains(qReader)){
				newGhary=true;
				newGharies.add(ghareean[i]);
			}
		}
		// Returns null when every server entry is already installed.
		if(!newGhary)return null;
		return newGharies;
	}
	public final void startUpdate(final Boolean manual){
		// The flag is stored before the task starts; onCreate passes false for its automatic
		// check.
		this.updating=manual;
			 new GharyListTask(this).execute(new String[]{main.deviceId});
	}
	public final void showToast(String message){
       Toast.makeText(getApplicationContext(), message, 3000).show();
 	  }
	/**
	 * Returns a square edge length: the shorter screen side times sizePercent, capped at 1000.
	 * Example: 720x1280 at 0.9 gives 648 for both entries, and 1440x2560 gives 1296, capped to
	 * 1000.
	 */
	public final int[] computeDialogSize(int height,int width,int maxWidth,Double sizePercent){
		int w,h;
		int[]res=new int[2];
		WindowManager wm = getWindowManager(); 
		// Older platforms lack Display.getSize, so getWidth and getHeight are used instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				Point size = new Point(); 
				Display display = wm.getDefaultDisplay();
				display.getSize(size); 
				w = size.x; 
				h = size.y;
		}
		else {
		    Display d = wm.getDefaultDisplay(); 
		    w = d.getWidth(); 
		    h = d.getHeight();
		} 
		h=w >h?Integer.valueOf(h):w;
		// The compound assignment truncates the double product back to int: 720*0.9 becomes 648.
		h*=sizePercent;
		// square dialog limited to 1000 pixels
		w=h*1/1;
		if(w>1000){
			w=1000;
			h=w*1/1;
		}
			
		// Both entries are equal here, so their order does not change the layout.
		res[0]=h;
		res[1]=w;
		return res;
}
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Must precede loadGharyList, which looks up listView1 in this layout.
		setContentView(R.layout.grlist); 
		this.databaseHelper = new QuranDbHelper(this);
		loadGharyList();
		// gharyListView is only assigned inside loadGharyList, so this call must come after it.
		gharyListView.setOnItemClickListener(this);
		((TextView)findViewById(R.id.mtitle)).setText("\u062a\u0646\u0638\u064a\u0645 \u0644\u064a\u0633\u062a \u0642\u0627\u0631\u064a\u0627\u0646");
		GharyDownloadStartListener downloadListener=new GharyDownloadStartListener(this);
		((FrameLayout)findViewById(R.id.mdownload)).setOnClickListener(downloadListener);
		GharyListRefreshListener refreshListener=new GharyListRefreshListener(this);
		((FrameLayout)findViewById(R.id.mservicerequest)).setOnClickListener(refreshListener);
		SharedPreferences prefs = getSharedPreferences(main.prefsName, MODE_PRIVATE);// for update list after each 10 days
		try {
			// The default of 1 makes the first launch pass the check on any day past the first.
			int checkDate=prefs.getInt("updateGrListdate",1);
			Time currentTime = new Time(Time.getCurrentTimezone());
		    currentTime.setToNow();
			// Day count that treats every year as 365 days: yearDay 100 in the base year gives
			// 100, and the next check is stored as 110.
			int days= (currentTime.year-2013)*365+ currentTime.yearDay;
			if(days>=checkDate){
				// Written before the network test, so both the offline hint and the online update
				// wait another ten days.
				prefs.edit().putInt("updateGrListdate", days+10).commit();
				if(!PurchasePrompt.isNetworkAvailable(getApplicationContext())){ // offline: show the update hint at most 4 times
					// The counter persists across launches; after four offline hints no more are
					// shown.
					int count=prefs.getInt("GrMsgCount", 0);	
					if(count<4){
						prefs.edit().putInt("GrMsgCount", count+1).commit();
						new ActivationHelper().showMessage(this, "\u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u06a9\u0644\u06cc\u062f \u0628\u0647 \u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0644\u06cc\u0633\u062a \u0622\u062e\u0631\u06cc\u0646 \u062a\u0631\u062c\u0645\u0647 \u0647\u0627\u06cc \u0627\u0636\u0627\u0641\u0647 \u0634\u062f\u0647 \u0631\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0645\u0627\u06cc\u06cc\u062f");
					}
				}else{
					startUpdate(false);
				}
			}
		} catch (Exception e) {}
	}
	
	
	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,long id) {
		// The adapter updates its own checked state, and notifyDataSetChanged redraws the rows
		// from it.
		adapter.toggleItem(position);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onPause() 
	{
		super.onPause();
		if(isServiceRunning(BroadcastService_ghary.class)){
			// Set true while the activity is hidden and reset to false in onResume.
			BroadcastService_ghary.delayEnabled=true;
			// Unregisters only under the same running-service condition that onResume uses to
			// register.
			unregisterReceiver(progressReceiver);
		}
	}
	@Override
	public void onResume() 
	{  super.onResume();
		if(isServiceRunning(BroadcastService_ghary.class)){
			BroadcastService_ghary.delayEnabled=false;
			// The filter accepts only broadcasts carrying exactly this action string.
			IntentFilter filter = new IntentFilter("ir.prinorix.menhaj.BroadcastService_ghary"); 
			registerReceiver(progressReceiver, filter); 
			// Set after the receiver is registered, so anything the service sends in response can
			// be received.
			BroadcastService_ghary.refreshPending=true;
		}
	}
}
