/*
 * Lists the rows of the local message table, newest id first, and lets the user pick messages for
 * deletion. loadMessages copies each row into six parallel lists, so index i of every list belongs
 * to the same row. refreshList then hands those same lists to a new MessageListAdapter, with one
 * unselected SelectionState per row. Chosen ids build up in the comma-delimited string selectedIds
 * through toggleSelection, and confirmDelete checks that string before opening the confirmation
 * dialog. The content view must be set before loadMessages, because it looks up the ListView that
 * refreshList fills.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class messagebox_us extends Activity{
	QuranDbHelper dbHelper;
	MessageListAdapter adapter;
	ImageView previewImage;
	ImageView vtImage;
	ProgressDialog pd;
	Controller aController;
	ListView list = null;
	boolean deleteMode=false;
	
	/**
	 * One state per loaded row, numbered from 1 by refreshList and replaced on every refresh.
	 */
	ArrayList<SelectionState> selections = new ArrayList<SelectionState>();
	
	/**
	 * Ids wrapped in commas, such as ",5,9,"; the single comma means nothing is selected and is
	 * also the reset value.
	 */
	String selectedIds=",";
	
	/**
	 * Per-row columns filled in query order, so position i in each list describes the same
	 * message.
	 */
	ArrayList<Integer> ids = new ArrayList<Integer>();
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<String> imageUrls = new ArrayList<String>();
	ArrayList<String> bodies = new ArrayList<String>();
	ArrayList<Integer> readFlags = new ArrayList<Integer>();
	ArrayList<String> dates = new ArrayList<String>();
	
	ArrayList<Integer> checkedItems=new ArrayList<Integer>();
	ArrayList<Integer> selectedId= new ArrayList<Integer>();
	boolean flag = false;
	LinearLayout menuLayout;
	
	public final void loadMessages() {
		// A new helper and connection on each call; the connection is closed once the rows are
		// copied.
		dbHelper=new QuranDbHelper(messagebox_us.this);
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		Cursor cursor=db.rawQuery("select " +
				"id," +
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
				" from message ORDER BY id DESC", null);
		// Clearing first makes a reload replace the rows rather than append to them.
		try {
			ids.clear();
			titles.clear();
			imageUrls.clear();
			bodies.clear();
			readFlags.clear();
			dates.clear();
		} catch (Exception e) {
		}
		if (cursor !=null){
			if(cursor.moveToFirst()){
				do{
					// Indexes follow the select list: 0 id, 2 title, 3 titleimgurl, 4 message, 5
					// isread, 6 sendDate. The other six columns are fetched but not read here.
					ids.add(cursor.getInt(0));
					titles.add(cursor.getString(2));
					imageUrls.add(cursor.getString(3));
					bodies.add(cursor.getString(4));
					readFlags.add(cursor.getInt(5));
					dates.add(cursor.getString(6));
				}while(cursor.moveToNext());
			}
		}
		// count tells refreshList how many selection states to create.
		count=ids.size();
		cursor.close();
		db.close();
		
		list = (ListView) findViewById(R.id.message_list);
		refreshList();
		
	}
	
	/**
	 * Adding 5 and then 9 to "," gives ",5," and then ",5,9,". Removing 5 replaces ",5," with ","
	 * and leaves ",9,". The commas on both sides mean removing 5 never touches 15. An id added
	 * twice is stored twice, and one removal leaves one copy, because replace does not match
	 * overlapping runs.
	 */
	public final void toggleSelection(Integer id,Boolean selected){
		if(selected){
			selectedIds +=id + ",";	
		}
		else{
			selectedIds=selectedIds.replace(","+ id +",", ",");
		}
		
	}
	
	public final void showToast(String str) {
		Toast.makeText(
				getApplicationContext(),str,3000).show();
	}
	public final void refreshList() {
		
		// selections is emptied before removeAllViews, so it is cleared even if removing the views
		// throws and the exception is swallowed.
		try {
			selections.clear();
			list.removeAllViews();
			
		} catch (Exception e) {
		}
		// States are numbered by position from 1, not by message id: with count 3 they are
		// (1,false), (2,false), (3,false).
		for(int i= 1; i<=count ; i++){
			SelectionState selection = new SelectionState(i,false);
			selections.add(selection);
			
		}
		// A new adapter over the same list objects, so every refresh shows the current rows with
		// none selected.
		adapter = new MessageListAdapter(this,messagebox_us.this,selections,ids,titles,imageUrls, bodies, readFlags, dates);
		
		list.setAdapter(adapter);
		

	}
	/**
	 * Number of rows from the last loadMessages call.
	 */
	Integer count =0;
	TextView titleText;
	/**
	 * Both "," and "" count as an empty selection and only produce a toast; any other value opens
	 * the confirmation dialog.
	 */
	public final void confirmDelete() {
if(selectedIds.equals(",")|(selectedIds.equals(""))){
			
			showToast("موردی برای حذف وجود ندارد");
		}else{
		// The Yes button hands the dialog to DeleteMessagesClickListener and the No button to
		// MessageDeleteCancelListener.
		Dialog deleteDialog = new Dialog(this);
	      deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	      deleteDialog.setContentView(R.layout.alertdialog);
	      deleteDialog.setCancelable(true);
	    
	      ((TextView) deleteDialog.findViewById(R.id.tetTitle)).setText("آیا می خواهید پیام های  انتخاب شده  حذف شوند؟");
	      ((Button) deleteDialog.findViewById(R.id.btnDialogOk)).setText("بلی");
	      ((Button) deleteDialog.findViewById(R.id.btnDialogOk)).setOnClickListener(new DeleteMessagesClickListener(this,deleteDialog));
	     
	      ((Button) deleteDialog.findViewById(R.id.btnDialogCancel)).setText("خیر");
	      ((Button) deleteDialog.findViewById(R.id.btnDialogCancel)).setOnClickListener(new MessageDeleteCancelListener(deleteDialog));
	      // Centres the dialog content in its decor view; the cast expects
	      // FrameLayout.LayoutParams on that child.
	      View dialogRoot = ((ViewGroup) deleteDialog.getWindow().getDecorView()).getChildAt(0);
	        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogRoot.getLayoutParams();
	        layoutParams.gravity = Gravity.CENTER;
	        dialogRoot.setLayoutParams(layoutParams);
	        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        double screenFraction = 0.9;

	        int[] szDefaultDialogWH = new int[2];
	        WindowManager wm = this.getWindowManager();
	        int width = 0,height = 0;
	        // API 11 and later read the screen size through getSize; older versions use getWidth
	        // and getHeight.
	        if(Build.VERSION.SDK_INT >= 11) {
	            Point size = new Point();
	            wm.getDefaultDisplay().getSize(size);
	            width = size.x;
	            height = size.y;
	        } else {
	            Display d1 = wm.getDefaultDisplay();
	            width = d1.getWidth();
	            height = d1.getHeight();
	        }

	        int shorterEdge;
	        if(width > height) shorterEdge = height;
	        else shorterEdge = width;

	        // The dialog is a square 90 percent of the shorter screen edge. A 1080 by 1920 screen
	        // gives 972 by 972, while 1440 by 2560 gives 1296, which the cap below cuts to 1000 by
	        // 1000.
	        int side = (int)((double)shorterEdge * screenFraction);

	        width = side*1/1;

	        // square dialog, capped at 1000 pixels
	        int max=1000;
	        if (width>max){
	        	width=max;
	        	height=max;
	        }else{
	        	height=width;
	        }
	        
	        szDefaultDialogWH[0] = width;
	        szDefaultDialogWH[1] = height;
	 
	        deleteDialog.getWindow().setLayout(szDefaultDialogWH[0],szDefaultDialogWH[1]);
	        deleteDialog.show();
		
		}
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list);
		
		menuLayout =(LinearLayout) findViewById(R.id.Layout_menu);
			titleText = (TextView) findViewById(R.id.titleText);
		
		vtImage = (ImageView) findViewById(R.id.imageView1);
		LinearLayout editLayout=(LinearLayout) findViewById(R.id.Layout_edit);
		editLayout.setVisibility(View.GONE);
		// Runs after setContentView because loadMessages looks up the message list view, and the
		// edit panel is already hidden by then.
		loadMessages();
		Button btnEdit=(Button) findViewById(R.id.Btn_edit);
		btnEdit.setOnClickListener(new ToggleLayoutClickListener(this, btnEdit));
		LinearLayout Layout_reload=(LinearLayout) findViewById(R.id.Layout_reload);
		Layout_reload.setOnClickListener(new MessageDeletePromptClickListener(this));
		
		menuLayout.setOnClickListener(new SelectAllClickListener(this));
	
		Button btnsend = (Button) findViewById(R.id.btnSend);
		btnsend.setOnClickListener(new SendClickListener(this));
		
		storagePath = new StoragePathManager().getMainPath(this, true);
	}
	
	/**
	 * If back is pressed while the edit panel shows, the button icon, deleteMode and selectedIds
	 * are reset and the list is rebuilt so no row stays checked, and returning true keeps the
	 * activity open. Any other key, and back outside edit mode, gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// leave edit mode instead of closing the activity
			LinearLayout editLayout=(LinearLayout) findViewById(R.id.Layout_edit);
			if(editLayout.getVisibility()==View.VISIBLE){
			Button editButton=(Button) findViewById(R.id.Btn_edit);
	        editButton.setBackgroundResource(R.drawable.ic_action_deletecensore);
			editLayout.setVisibility(View.GONE);
			deleteMode=false;
			selectedIds=",";
			refreshList();
			return true;	
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	String storagePath="";
	
	/**
	 * Tracker start and stop are paired with onStop; any exception from the tracker is swallowed.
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
