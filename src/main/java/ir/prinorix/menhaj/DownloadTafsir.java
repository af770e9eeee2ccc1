/*
 * Lists the tafsir entries named in a stored list and marks each as downloaded when both its .info
 * and .tf files exist in the tafsir folder. It also shows a progress dialog fed by progress
 * intents. loadTafsirList fills three parallel lists (titles, tafsirNames, statuses) for the list
 * adapter and sets savePath, which findDownloadedTafsir relies on, so onCreate calls it first.
 * handleProgressBroadcast builds the dialog when none is showing, updates its views and reloads
 * the list for some results. onResume registers the receiver only while BroadcastService_Tafsir
 * runs, and onPause clears it and sets the service's throttled flag.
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
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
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

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

public class DownloadTafsir  extends Activity implements AdapterView.OnItemClickListener{

	
	
	/**
	 * Display titles, kept in step by index with tafsirNames and statuses; all three are cleared
	 * and refilled together in loadTafsirList.
	 */
	ArrayList titles = new ArrayList();
	ArrayList tafsirNames = new ArrayList();
	
	/**
	 * Per-row state as Integer: loadTafsirList adds 0 when a file pair is incomplete and 2 when
	 * both files exist; setupList checks rows holding 1.
	 */
	ArrayList statuses = new ArrayList();
	ListView listView = null;
	Intent intent;
	Boolean refreshRequested = false;
	/**
	 * Folder ending in "tafsir/", set by loadTafsirList; findDownloadedTafsir builds its file
	 * paths from it, so it must run after that.
	 */
	String savePath = "";
	
	BroadcastReceiver receiver = new TafsirProgressReceiver(this);
	TextView percentView = null;
	TextView sizeView = null;
	TextView totalView = null;
	ProgressBar progressBar = null;
	TextView messageView = null;
	/**
	 * Last progress and alert message taken from a progress intent; progress falls back to 0 when
	 * the text is not an integer.
	 */
	Integer progress=0;
	String alertMessage = "";
	/**
	 * Reused across intents while showing; the view fields above are looked up again only when a
	 * new dialog is built.
	 */
	Dialog progressDialog = null;
	TafsirListAdapter adapter;
	
	QuranDbHelper dbHelper;
	/**
	 * Picks the unit by dividing the byte count, for example 2621440 gives 2621440 / 1048576 =
	 * 2.50, shown as "2.50 MB ", and 5120 gives "5.00 KB "; String.format uses the default
	 * locale's decimal separator.
	 */
	private static String formatSize(Integer size) {
        String sizeStr = "";
        if ( size > 1024 * 1024 ) {
        	float sizeFloat = ((float) size / (1024f * 1024f));
           sizeStr = String.format("%.2f", sizeFloat) +  " MB " ;
        } else if ( size < (1024 * 1024) ) {
        	float sizeFloat = ((float) size / 1024f);
          sizeStr = String.format("%.2f", sizeFloat) +  " KB " ;
        } else {
          sizeStr = (size) +  " byte" ;
        }
        return sizeStr;
      }
	
	 /**
	  * Rebuilds the list from the "serverTafsirList" preference, or tafsir.defaultTafsirList when
	  * it is unset: entries are split on "@" and fields on "%", with field 1 the file base name
	  * and field 2 the title.
	  */
	 final void loadTafsirList(){
		 
		 	StoragePathManager spManager = new StoragePathManager();
	    	savePath = spManager.getMainPath(getApplicationContext(), false)+"tafsir/";		
		 try{
			 titles.clear();
			 tafsirNames.clear();
			 statuses.clear();
		 }catch(Exception ee){}
		 
			// An entry with fewer than three fields throws here and ends the loop, so entries
			// before it stay listed and later ones are dropped.
			try {
				SharedPreferences prefs = getSharedPreferences(main.prefsName, MODE_PRIVATE);
				String tafsirList = prefs.getString("serverTafsirList", tafsir.defaultTafsirList);
				 String[] block = tafsirList.split("@");
				 if(block!=null){
					 String[] blockItem;
					 File infoFile;
					 File tafsirFile;
					 for(int i=0;i<block.length;i++){
						 blockItem = block[i].split("%");						 
						 infoFile = new File(savePath+blockItem[1]+".info");
						 tafsirFile = new File(savePath+blockItem[1]+".tf");
						 titles.add(blockItem[2]);
						 tafsirNames.add(blockItem[1]);
						 // A tafsir counts as present only when both files exist; one alone leaves
						 // status 0.
						 if(!infoFile.exists() || !tafsirFile.exists()){
							 statuses.add(0);
						 }else{
							 statuses.add(2);
						 } 
						 					 
					 }
				 }
				} catch (Exception ex) {
					Log.d("","ddddddddd=ex="+ex.toString());
				}
			 // The list view is looked up again and a new adapter is set on every reload, so the
			 // checked rows follow the fresh statuses.
			 listView = (ListView) findViewById(R.id.listview);
			 setupList();
	 }
	 	 /**
	 	  * Precondition: the first child of the dialog's decor view must have
	 	  * FrameLayout.LayoutParams, or the cast throws ClassCastException; centering is done
	 	  * through that child's gravity.
	 	  */
	 	 public static void centerDialog(Dialog d) {
		 	    ViewGroup activityDecorView = (ViewGroup) d.getWindow().getDecorView();
		 	    View contentView = activityDecorView.getChildAt(0);
		 	    ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
		 	    FrameLayout.LayoutParams contentParamsFrame = (FrameLayout.LayoutParams) contentParams;
		 	    contentParamsFrame.gravity = Gravity.CENTER;
		 	    contentView.setLayoutParams(contentParams);
	 	}

	 // Shows and updates the progress dialog from the download service's broadcast
	 static void handleProgressBroadcast(DownloadTafsir activity, Intent intent){
		 // Result codes decide the path: "cancel" only dismisses, and any other value, including
		 // "", first makes sure a dialog is showing and refreshes its numbers.
		 String result = intent.getStringExtra("result");
		 if(result.equals("cancel")){
			 try{
				 activity.progressDialog.dismiss();
			 }catch(Exception e){}
		 }else{
			 // A new dialog is built only when none is showing, so the button label and listener
			 // picked from "complate" are fixed for as long as that dialog stays open.
			 if(activity.progressDialog==null || !activity.progressDialog.isShowing()){
				 activity.progressDialog = new Dialog(activity);
				 activity.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				 activity.progressDialog.setContentView(R.layout.download_progress);
				 activity.progressDialog.setCancelable(false);
				 activity.percentView = (TextView) activity.progressDialog.findViewById(R.id.progress_percent);
				 activity.sizeView = (TextView) activity.progressDialog.findViewById(R.id.progress_title);
				 activity.totalView = (TextView) activity.progressDialog.findViewById(R.id.progress_subtitle);
				 activity.progressBar = (ProgressBar) activity.progressDialog.findViewById(R.id.progress_bar);
				 activity.messageView = (TextView) activity.progressDialog.findViewById(R.id.progress_alert);
				 if(result.equals("complate")){
					 ((TextView) activity.progressDialog.findViewById(R.id.progress_cancel)).setText("\u0628\u0627\u0632\u06a9\u0631\u062f\u0646 \u062a\u0641\u0633\u06cc\u0631");
					 ((TextView) activity.progressDialog.findViewById(R.id.progress_cancel)).setOnClickListener(new TafsirDownloadedOpenListener(activity));
				 }else{
					 ((TextView) activity.progressDialog.findViewById(R.id.progress_cancel)).setText("\u0627\u0646\u0635\u0631\u0627\u0641");
					 ((TextView) activity.progressDialog.findViewById(R.id.progress_cancel)).setOnClickListener(new TafsirCancelClickListener());
				 }
				 activity.progressDialog.setOnKeyListener(new TafsirProgressBackKeyListener(activity));
				 centerDialog(activity.progressDialog);
				 activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				 // Only the last argument affects the size; this gives a square of 90% of the
				 // shorter screen side, capped at 1000 pixels.
				 int[] dialogSize = activity.computeDialogSize(1, 1, 1000, Double.valueOf(0.9));
				 activity.progressDialog.getWindow().setLayout(dialogSize[0], dialogSize[1]);
				 activity.progressDialog.show();
			 }
			 String progressStr = intent.getStringExtra("Progress");
			 String alert = intent.getStringExtra("alert");
			 try{
				 activity.progress = Integer.valueOf(progressStr);
			 }catch(Exception e){
				 activity.progress = 0;
			 }
			 activity.alertMessage = alert;
			 activity.percentView.setText("%" + progressStr + " / 100");
			 Integer fileLength;
			 Integer total;
			 try{
				 // NumberFormat uses the default locale, so grouped text such as "1,234" parses; a
				 // missing or unparsable value sets both sizes to -1.
				 fileLength = NumberFormat.getInstance().parse(intent.getStringExtra("fileLength")).intValue();
				 total = NumberFormat.getInstance().parse(intent.getStringExtra("total")).intValue();
			 }catch(Exception e){
				 fileLength = -1;
				 total = -1;
			 }
			 activity.sizeView.setText(formatSize(fileLength));
			 activity.messageView.setText(alert);
			 activity.totalView.setText(formatSize(total));
			 try{
				 activity.progressBar.setProgress(Integer.valueOf(progressStr));
			 }catch(Exception e){}
			 Log.d("", "result=" + result);
			 // Every result other than "" dismisses the dialog; results that reload the list
			 // rebuild the adapter so newly stored files show as status 2.
			 if(!result.equals("")){
				 if(result.equals("cancel")){
					 activity.progressDialog.dismiss();
					 activity.showToast("\u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0645\u062a\u0648\u0642\u0641 \u0634\u062f");
				 }else if(result.equals("RrefreshList")){
					 activity.progressDialog.dismiss();
					 activity.loadTafsirList();
				 }else if(result.equals("complate")){
					 activity.progressDialog.dismiss();
					 activity.loadTafsirList();
				 }else if(result.startsWith("Server returned")){
					 activity.progressDialog.dismiss();
					 activity.loadTafsirList();
					 activity.showToast("server not respond :" + result);
				 }else if(result.startsWith("catch")){
					 activity.progressDialog.dismiss();
					 new ActivationHelper().showMessage(activity, "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n" + result);
				 }else if(result.equals("internetNotExists")){
					 activity.progressDialog.dismiss();
					 new ActivationHelper().showMessage(activity, "\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u06cc\u0633\u062a\r\n\u0644\u0637\u0641\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0648\u0635\u0644 \u0634\u0648\u06cc\u062f \u0648 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
				 }else if(result.equals("empty")){
					 activity.progressDialog.dismiss();
					 new ActivationHelper().showMessage(activity, "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
				 }
			 }
		 }
	 }

	 /**
	  * Static access point to the private service check, for code that holds a DownloadTafsir
	  * reference.
	  */
	 static boolean checkServiceRunning(DownloadTafsir activity, Class serviceClass){
		 return activity.isServiceRunning(serviceClass);
	 }
	 
	 /**
	  * Matches by class name against up to Integer.MAX_VALUE running services, so every running
	  * service is checked; returns true on the first match.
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
		
	 /**
	  * Returns extra when its .info and .tf files both exist, otherwise the name of the first
	  * listed entry whose files both exist, otherwise ""; onKeyDown passes "" to mean any
	  * downloaded tafsir.
	  */
	 private String findDownloadedTafsir(String extra){
		 File infoFile;
		 File tafsirFile;
		 int tafsirIndex =0;
		 infoFile = new File(savePath+extra+".info");
		 tafsirFile = new File(savePath+extra+".tf");
		 if(!infoFile.exists() || !tafsirFile.exists()){
			 Log.d("","ddddddddd=w8");
			 try {
					SharedPreferences prefs = getSharedPreferences(main.prefsName, MODE_PRIVATE);
					String tafsirList = prefs.getString("serverTafsirList", tafsir.defaultTafsirList);
					 String[] block = tafsirList.split("@");
					 if(block!=null){

						 String[] blockItem;
						 for(tafsirIndex=0;tafsirIndex<block.length;tafsirIndex++){
							 blockItem = block[tafsirIndex].split("%");						 
							 extra = blockItem[1];
							 infoFile = new File(savePath+extra+".info");
							 tafsirFile = new File(savePath+extra+".tf");
							 if(infoFile.exists() && tafsirFile.exists()){
								 return extra;
							 }
						 }
					 }
					}catch(Exception e){}
			 
			 extra="";
		 }
		 
		 return extra;
	 }
	/**
	 * Fresh adapter over the shared titles and statuses lists, then rows whose status is 1 are
	 * checked again.
	 */
	private void setupList() {
		
		try{
			listView.removeAllViews();
		}catch(Exception e){}
		
	    adapter = new TafsirListAdapter(this, this, titles, statuses);
		listView.setAdapter(adapter);
	
		for (int j = 0; j < statuses.size(); j++)
			if((Integer)statuses.get(j)==1)
				adapter.setChecked(j, true);
		
	}
	/**
	 * Stores the flag on the activity before starting the task, and passes main.deviceId as the
	 * task's argument.
	 */
	public final void startFetch(Boolean refreshRequested){
		
		this.refreshRequested = refreshRequested;
		FetchTafsirTask fetchTask = new FetchTafsirTask(this);
	     fetchTask.execute(main.deviceId); 			 
	 
	}
	  public final void showToast(String message){
	    	Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	  }
	  /**
	   * Squares off the dialog from the shorter screen side: a 720x1280 screen with per 0.9 gives
	   * 648, so {648, 648}; a 1440x2560 screen gives 1296, over 1000, so {1000, 1000}.
	   */
	  public final int[] computeDialogSize(int targetWidth,int targetHeight,int maxSize,Double per){
		  
		  int measuredWidth = 0;
		  int measuredHeight = 0;
		   WindowManager wm = (WindowManager)getWindowManager();
		      Display disp = wm.getDefaultDisplay();
		      // Display.getSize exists from Honeycomb on; older releases read getWidth and
		      // getHeight.
		      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

		           Point size = new Point();
		           disp.getSize(size);
		           measuredWidth = size.x;
		           measuredHeight = size.y;
		        } else {

		           measuredWidth = disp.getWidth();
		           measuredHeight = disp.getHeight();
		        }
		     int si = measuredWidth>measuredHeight?Integer.valueOf(measuredHeight):measuredWidth;
		     int wid = (int) (si*per);
		     Integer newHeight;
		     Integer newWidth;
		     if( wid > 1000){
		      newWidth = 1000;
		      newHeight = 1000;
		     }else{
		      newWidth = wid;
		      Integer wid2 = wid*1;
		      newHeight = wid2/1;
		     }
		  
		  return new int[]{newWidth, newHeight};
	  }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadtafsir);
		dbHelper = new QuranDbHelper(this);
		 
		// Must run before setOnItemClickListener, since it assigns listView.
		loadTafsirList();
		listView.setOnItemClickListener(this);
		 
	TextView titleTextView = (TextView) this.findViewById(R.id.folder_title);
	     titleTextView.setText("\u062a\u0646\u0638\u064a\u0645 \u0644\u064a\u0633\u062a \u062a\u0641\u0633\u064a\u0631 \u0647\u0627");

	     DownloadClickListener dlClicker = new DownloadClickListener(this);
			FrameLayout downloadTab = (FrameLayout) this.findViewById(R.id.downloadTab);
			downloadTab.setOnClickListener(dlClicker);

		TafsirListRefreshListener refreshListener = new TafsirListRefreshListener(this);
				FrameLayout reloadTab = (FrameLayout) this.findViewById(R.id.reloadTab);
				reloadTab.setOnClickListener(refreshListener);
				SharedPreferences prefs = getSharedPreferences(main.prefsName, MODE_PRIVATE);
				
				// With "updateTfListdate" defaulting to 1, the first visit always passes the check
				// below.
				try{
					int checkDate = prefs.getInt("updateTfListdate", 1);
					
					// approximate day count since 2013; the list is rechecked every 10 days
					int currentDate;
			        Time today = new Time(Time.getCurrentTimezone());
			        today.setToNow();
			        // For example two years past the base year at yearDay 40 gives 2*365+40 = 770.
			        currentDate = ((today.year-2013)*365)+today.yearDay;
			        	        
			        if(currentDate>=checkDate){
			        	
			        	// The next due day is stored before the fetch or message, so the check
			        	// waits ten days whatever the outcome.
			        	prefs.edit().putInt("updateTfListdate", currentDate+10).commit();
			        	if(!PurchasePrompt.isNetworkAvailable(getApplicationContext()))
			        	{
				        	// Without a network, the hint is shown at most four times in total,
				        	// counted in "TfMsgCount".
				        	int msgCount=prefs.getInt("TfMsgCount",0);
				        	if(msgCount<4)
				        	{
				        		prefs.edit().putInt("TfMsgCount",msgCount+1).commit();		        	
					        	ActivationHelper activationHelper = new ActivationHelper();
					    	    activationHelper.showMessage(this, "\u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u06a9\u0644\u06cc\u062f \u0628\u0647 \u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0644\u06cc\u0633\u062a \u0622\u062e\u0631\u06cc\u0646 \u062a\u0641\u0633\u06cc\u0631 \u0647\u0627\u06cc \u0627\u0636\u0627\u0641\u0647 \u0634\u062f\u0647 \u0631\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0645\u0627\u06cc\u06cc\u062f");
				        	}
			        	}else{
			        		startFetch(false);
			        	}		        	
			        }
					}catch(Exception e){}
	    
	}	
	@Override
	public void onItemClick(AdapterView adapter, View view, int row, long arg3) {
		((TafsirListAdapter) this.adapter).toggle(row);
	
	}
	  
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
		   boolean result = false;
		   String selectedExtra ="";
	         switch (keyCode) {
	        
	         case KeyEvent.KEYCODE_BACK:
	        	 // Back with no downloaded tafsir opens the Quran activity and consumes the key;
	        	 // when one exists there is no break, so control falls through to default and the
	        	 // normal back handling runs.
	        	 selectedExtra = findDownloadedTafsir("");
	        	 if(selectedExtra.trim().equals("")){
		        	   Intent intent = new Intent(this, Quran.class);
			           startActivity(intent);	
				     
			           result =  true;
			           break;
	        	 }
	         default: result =  super.onKeyDown(keyCode, event);
	         }
	         return result;
	   }
	     
	   @Override
		public void onPause() {
	      	super.onPause();
			try{
				// Unregisters also after the service has ended, since the receiver registered by
				// the download stays until here. The catch absorbs the IllegalArgumentException
				// unregisterReceiver throws for a receiver not registered.
				if(isServiceRunning(BroadcastService_Tafsir.class)){
					// Sets the service's throttled flag only while the service runs; onResume
					// clears it again.
					BroadcastService_Tafsir.throttled = true;
				}
				unregisterReceiver(receiver);
			}catch(Exception e){}
		}
		@Override
		public void onResume() {
			super.onResume();
		
			// Cleared on every resume; the receiver is registered only when the service is
			// running, so after a download ends no progress intents reach this activity until one
			// starts again.
			BroadcastService_Tafsir.throttled = false;
			if(isServiceRunning(BroadcastService_Tafsir.class)){
			 //register receiver so we get the progress updates
			registerReceiver(receiver, new IntentFilter("ir.prinorix.menhaj.BroadcastService_tafsir"));
			BroadcastService_Tafsir.notifyEnabled = true;
			}
		}

}
