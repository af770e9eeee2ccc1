/*
 * Runs a timed review of words stored in the tbloghat table, where each row carries a step from 1
 * to 5 and a due time in minutes (date). loadStep collects the ids of due words for one step into
 * loidList, dropping to lower steps until one has words, and showNextWord shows those words one by
 * one; the translation appears only while the screen is held down. A right or wrong answer, given
 * by a horizontal swipe in onTouchEvent, goes through scheduleWord, which rewrites the word's step
 * and due time, and then moves to the next word. onResume restores the session counters from the
 * config row "litnerConfig" and the text style from "strStyle_Litner", then starts a one-second
 * timer. onPause writes both back and stores the study time for the day in tbldate.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;

public class litner extends Activity{   
	/**
	 * The activity itself, passed as the Context of the Dialogs built in the font pickers.
	 */
	final Context          	   context       = this; 
	/**
	 * Raw X of the last ACTION_DOWN; onTouchEvent compares it with the X of ACTION_UP to tell the
	 * swipe direction.
	 */
	private float            touchDownX = 0 ;
	private float            touchDownY = 0 ;
	/**
	 * Signed horizontal distance of the last gesture; more than 125 pixels either way counts as an
	 * answer.
	 */
	private float            swipeDeltaX  = 0 ;
	private float            swipeDeltaY  = 0 ;
	/**
	 * Built in onCreate and built again in each onResume; every database read and write in this
	 * class goes through it.
	 */
	QuranDbHelper              dbHelper ;
	/**
	 * Created in onResume only when null, and cancelled and set to null in onPause, so each resume
	 * starts at most one new timer.
	 */
	private Timer             timer ;
	/**
	 * Set when nothing is left to review, when the reminder is shown, or when responseSeconds
	 * reaches 20 on resume; the next answer clears it, as does onResume when reviewTotal is
	 * positive. showReminderDialog does nothing while it is true.
	 */
	boolean                    timerPaused       = false ;
	boolean                    pending         = false ;
	/**
	 * Set by showIntroDialog; while true, showReminderDialog does nothing.
	 */
	boolean                    introShowing       = false ;
	static LayoutInflater      inflater            = null ;
	boolean                    refreshing          = false ;
	/**
	 * Ids (loid) of the words due in stepLevel, in ascending order; null when that step has no due
	 * word. wordIndex points into it.
	 */
	ArrayList                  loidList                = null ;
	TextView             wordView           ;
	TextView            meaningView         ;
	ImageButton                 previousButton;
	ImageButton                 nextButton;
	// Counters
	Integer dayIndex                =0 ;
	/**
	 * Minutes counted on the same scale as tbloghat.date, set by computeDayNumber; a word is due
	 * when its date is less than or equal to this.
	 */
	int currentMinute         = 0 ;
	/**
	 * Step being reviewed. loadStep caps it at 5; 0 or less means no step is left. It starts at -1
	 * until onResume restores it.
	 */
	Integer stepLevel               = -1 ;
	/**
	 * Position in loidList of the word on screen. It starts at -1 because showNextWord increments
	 * before it reads, so the first word read is at 0.
	 */
	Integer wordIndex              = -1 ;
	/**
	 * Count of all rows in tbloghat, taken on a new day and kept in the saved session string.
	 */
	Integer wordTotal               = -1 ;
	/**
	 * remainingSeconds and timeUnit are scratch values used by onResume to format elapsedSeconds
	 * as hh:mm:ss.
	 */
	Integer remainingSeconds               = 0 ;
	Integer timeUnit              = 0 ;
	/**
	 * Reset to 0 (or -1 after a pause) by each answer. onResume maps it to a status: below 5, 10,
	 * 15 and 20, and 20 or more, which also shows the reminder.
	 */
	Integer responseSeconds = 0 ;
	/**
	 * Number of words due for the day; the score is shown as (rightCount + leftCount)/reviewTotal.
	 */
	Integer reviewTotal        =   0 ;
	TextView        scoreView;
	TextView        titleView;
	TextView        timeView;
	/**
	 * Built on the first showReminderDialog call and reused afterwards; onPause dismisses it.
	 */
	Dialog                 reminderDialog;
	String                 timeText = "" ;
	/**
	 * rightCount and leftCount count right and wrong answers for the day; a new day resets both to
	 * 0.
	 */
	Integer rightCount     = 0 ;
	Integer  leftCount      = 0 ;
	/**
	 * Seconds studied on dayIndex; onPause stores it in tbldate and onResume shows it as hh:mm:ss.
	 */
	Integer elapsedSeconds      = 0 ;
	PopupWindow             stylePopup;
	String                 translation       = ""; 
	/**
	 * saveStepCounter adds it to the config row "step"+n only once it is 2 or more, then sets it
	 * back to 0; onResume also zeroes it.
	 */
	Integer                 extraCount =0 ; // extra count word
	/**
	 * Each entry is {wordIndex, rightCount, leftCount} taken just before an answer changes them;
	 * recordAnswer keeps at most four.
	 */
	ArrayList           recentAnswers = new ArrayList() ;// keeps the last few answers
	String                 currentWord       = ""; 
	/**
	 * Indexed by a digit's value, 0 to 9, in toPersianDigits.
	 */
	Character[]           persianDigits   ={'\u06f0','\u06f1','\u06f2','\u06f3','\u06f4','\u06f5','\u06f6','\u06f7','\u06f8','\u06f9'} ;  
	TextView            stepTitleView;
	TextView        rightCountView;
	TextView       leftCountView;
	ImageView  statusIcon;
	TextView      statusView;
	CheckBox         keepScreenOnCheckBox;
	CheckBox          hintsCheckBox;
	Time                  currentTime = new Time();
	/**
	 * Handed to runOnUiThread by postClockUpdate.
	 */
	Runnable              clockUpdater = new LitnerClockRunnable(this);
	/**
	 * Used as both the extra spacing and the multiplier in setLineSpacing for wordView.
	 */
	double               wordLineSpacing      =1 ;
	double               meaningLineSpacing  = .9; 
	/**
	 * The style fields from here through keepScreenOn are saved in "strStyle_Litner" in a fixed
	 * order, except accentColor and secondaryColor, which are not part of that string.
	 */
	String                 wordFontFile        ="B-Badr.ttf" ;
	String                 meaningFontFile      ="B-Nazanin.ttf";
	Integer               wordTextSize   = 30 ;
	Integer               meaningTextSize  = 25;
	String                 themeColor = "white"; 
	String                 secondaryColor = "silver"; 
	String                 accentColor = "black"; 
	boolean                 hintsEnabled = false;
	boolean                 keepScreenOn        = false ;
	Typeface                 uiTypeface   = null;
	/**
	 * Set by showStylePopup from its lang argument: true only for "ar".
	 */
	boolean                 arabicMode      = false; 
	/**
	 * Built lazily by showSettingsPopup and reused afterwards.
	 */
	PopupWindow             settingsPopup =null;
	WebView                         webView;  
	 
	
	/**
	 * Takes the first child of the dialog's decor view and sets its gravity to CENTER. The cast
	 * throws a ClassCastException if that child's layout params are not FrameLayout params.
	 */
	private static void centerDialog(Dialog dialog)
	{
	    View parent = (View) ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0);

	    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) parent.getLayoutParams() ;
	    p.gravity = Gravity.CENTER ;
	    parent.setLayoutParams(p) ;
	}
    
	/**
	 * Loads the due words of one step and shows the first, or falls back to the step below when
	 * none are due. For example, with nothing due in step 5 but words in step 4, loadStep(5) ends
	 * up reviewing step 4; when every step down to 1 is empty it reaches 0, pauses the timer and
	 * shows the intro dialog.
	 */
	private void loadStep(Integer selectedStep) {
		try {
			Cursor cur = null ;
			// The counter of the outgoing step is saved before stepLevel changes, because
			// extraCount belongs to that step.
			saveStepCounter(stepLevel);
			// Steps above 5 are capped, so loadStep(7) loads step 5.
			if ( selectedStep > 5 ) { selectedStep = 5; }
			stepLevel = selectedStep ;
			// The list, position and answer history are reset so showNextWord starts the new step
			// at index 0.
			wordIndex = -1 ;
			loidList =null ; 
			recentAnswers.clear();
			// A step of 0 or less skips the query and leaves loidList null, which leads to the
			// intro dialog below.
			if (selectedStep >0) { 
				SQLiteDatabase db = dbHelper.getReadableDatabase() ;
				try {                      
		    		// Picks the words of this step whose due minute has been reached, ordered by
		    		// id so the review order is stable.
		    		String sql = "select  loid "
					          	 + "from tbloghat "
			                    + "where step="+(selectedStep)+" and date<=" + currentMinute + " " 
				    	            + "order by loid ";
		    		cur = db.rawQuery(sql,null)  ;  
		    	    if (cur != null && cur.moveToFirst())  { 
					// iterating and putting the value in the Array list	                
					        loidList = new ArrayList() ;
	    			        do { loidList.add(cur.getInt(0)); }
	                        while (cur.moveToNext());
		    	    } 
	            } catch(Exception ex) {
		             Toast.makeText(this, "uuuu:" + ex.toString(), 4000).show();
	                 ex.printStackTrace();
		             // A failed query is treated like an empty step, so the code falls back to the
		             // step below.
		             loidList = null ; 
	             } finally {
	               if (cur != null && !cur.isClosed()){ cur.close();}
	               // Each call opens and closes its own database handle; the recursive call below
	               // opens a new one.
	               db.close();
	              }
			}
			// Recursion goes down one step per call, at most 5 levels, until a step has words or
			// step 0 is reached.
			if (loidList == null ){
				if (selectedStep <=0) { // no steps left to review
					timerPaused = true;
				    showIntroDialog();
				}else {
					loadStep(selectedStep-1);    
				}
			 }
			else {
				showStepTitle();
				showNextWord();
			}
		} catch(Exception ex){
			Toast.makeText(this, "dd:" + ex.toString(), 4000).show();
		}
		
	}
 
    /**
     * Appends a snapshot of the current position and scores; on reaching five entries the oldest
     * is dropped, so the list holds the last four answers.
     */
    private void recordAnswer(Integer index,Integer right,Integer left) {
			recentAnswers.add(new Integer[]{index,right,left});
			if (recentAnswers.size()>=5) {recentAnswers.remove(0);}
	}

	/**
	 * Builds the settings popup on the first call and shows it at the left of headlayout on every
	 * call. Its first checkbox becomes keepScreenOnCheckBox; the second, hintsCheckBox, is hidden.
	 * Each text item gets uiTypeface and a listener of its own.
	 */
	final void showSettingsPopup() {
	 try {
        if (settingsPopup == null) {
           // 200 dp is converted to pixels with the display density so the popup has the same
           // physical width on every screen.
           float popupWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
           LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(
                              Context.LAYOUT_INFLATER_SERVICE);
           View popupView = inflater.inflate(R.layout.litner_style_popup, null);
           settingsPopup = new PopupWindow(popupView, (int) popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
           // Outside touches and focus let the popup receive touches and key events; a background
           // drawable is set too, because a PopupWindow without a background may not dismiss on
           // outside touches.
           settingsPopup.setOutsideTouchable(true);
           settingsPopup.setFocusable(true);
           try {
        	   settingsPopup.setBackgroundDrawable(new BitmapDrawable());
           } catch (Exception ex) { }
           ((TextView) popupView.findViewById(R.id.litner_arabic_font)).setTypeface(uiTypeface);
           ((TextView) popupView.findViewById(R.id.litner_persian_font)).setTypeface(uiTypeface);
           ((TextView) popupView.findViewById(R.id.litner_text_size)).setTypeface(uiTypeface);
           ((TextView) popupView.findViewById(R.id.litner_reset_style)).setTypeface(uiTypeface);
           ((TextView) popupView.findViewById(R.id.litner_extra_text)).setTypeface(uiTypeface);
           ((TextView) popupView.findViewById(R.id.litner_hints)).setTypeface(uiTypeface);
           ((CheckBox) popupView.findViewById(R.id.litner_option_a)).setTypeface(uiTypeface);
           ((CheckBox) popupView.findViewById(R.id.litner_option_b)).setTypeface(uiTypeface);
           ((CheckBox) popupView.findViewById(R.id.litner_option_b)).setVisibility(View.GONE);
           ((ImageView) popupView.findViewById(R.id.litner_popup_icon)).setVisibility(View.GONE);
           keepScreenOnCheckBox = (CheckBox) popupView.findViewById(R.id.litner_option_a);
           hintsCheckBox = (CheckBox) popupView.findViewById(R.id.litner_option_b);
           ((TextView) popupView.findViewById(R.id.litner_arabic_font)).setOnClickListener(new LitnerArabicFontMenuClickListener(this));
           ((TextView) popupView.findViewById(R.id.litner_persian_font)).setOnClickListener(new LitnerPersianFontMenuClickListener(this));
           ((TextView) popupView.findViewById(R.id.litner_text_size)).setOnClickListener(new LitnerArabicStyleClickListener(this));
           ((TextView) popupView.findViewById(R.id.litner_reset_style)).setOnClickListener(new LitnerStyleResetClickListener(this));
           ((TextView) popupView.findViewById(R.id.litner_extra_text)).setVisibility(View.GONE);
           ((ImageView) popupView.findViewById(R.id.litner_extra_icon)).setVisibility(View.GONE);
           keepScreenOnCheckBox.setOnClickListener(new LitnerKeepScreenOnListener(this));
           hintsCheckBox.setOnClickListener(new LitnerHintsListener(this));
           ((TextView) popupView.findViewById(R.id.litner_hints)).setOnClickListener(new OpenHelpClickListener(this));
           ((TextView) popupView.findViewById(R.id.litner_close)).setOnClickListener(new LitnerPersianStyleClickListener(this));
        }
	 } catch (Exception ex) {
		 showMessage("ddd::" + ex.toString()) ;
	 }
	 // Shown in a separate try so a failure while building is reported on its own; if building
	 // failed, settingsPopup is still null and this call throws and is shown as a toast.
	 try  {
           LinearLayout viewGroup = (LinearLayout)findViewById(R.id.headlayout);
           settingsPopup.showAtLocation(viewGroup, Gravity.LEFT, 0, 0);
	 } catch (Exception ex){
	       Toast.makeText(this, ex.toString(), 2000).show();
	 }
	}

	/**
	 * Writes the result of an answer for the word at wordIndex. Right moves it up one step and
	 * delays it by addStep days: 1 from step 1, then 2, 4, 8 and 16 from steps 2 to 5. For
	 * example, right at step 3 with currentMinute 1000000 stores step 4 and date 1000000 + 1440*4
	 * = 1005760. Right at step 5 stores step 6, which the queries for steps 1 to 5 no longer
	 * select. Wrong sends the word back to step 1, due 1440 minutes later.
	 */
	private void scheduleWord(Boolean result) {int addStep = 1 ;
	// A right answer at a step outside 1 to 5 returns without writing anything.
	if (result==true && stepLevel!=1){
		if (stepLevel==2) {addStep=2;}
		else if (stepLevel==3) {addStep=4;}
		else if (stepLevel==4) {addStep=8;}
		else if (stepLevel==5) {addStep=16;}
		else {return;} 
	}
	try {
    SQLiteDatabase db = dbHelper.getWritableDatabase() ;
    ContentValues cv = new ContentValues() ; 
    if (result) {
     cv.put("step", stepLevel + 1 ) ;
     cv.put("date", currentMinute+1440*addStep ) ; // move for add step days
    } else {
     cv.put("step",1 ) ;
     cv.put("date", currentMinute+ 1440 ) ; // move for add days
    }
    // Uses loidList.get(wordIndex), so it has to run before showNextWord advances wordIndex; the
    // answer methods call it in that order.
    db.update("tbloghat", cv, "loid = ?", new String[]{String.valueOf(loidList.get(wordIndex))}); 
	} catch (Exception ex) {
	 Toast.makeText(this, ex.toString(), 3000).show();
	} 
 }

	
	/**
	 * Adds extraCount to the integer stored in config under "step"+step, but only for a positive
	 * step and only once extraCount is at least 2. For example, a stored 10 with extraCount 3
	 * becomes 13, and extraCount goes back to 0. If no such row exists, t stays -1, nothing is
	 * written and extraCount is kept.
	 */
	private void saveStepCounter(Integer step) {
		if (step>0) {
		if (extraCount>=2 ) {
		Integer val ;
		Integer t = -1;
		SQLiteDatabase db = dbHelper.getReadableDatabase() ;
		try  { 
		   Cursor cursor = db.query("config", 
                                  new String[] { "value" },  
	                              "name=?",  
	                              new String[] { "step" + step }, 
	                              null, 
	                              null, 
	                              null);  
		   // The cursor is closed only in this branch; when no row matches it stays open.
		   if (cursor.moveToFirst()) {
			   t = cursor.getInt(0) ;   
			   cursor.close();
		   }
		} catch (Exception ex) {} 
		 if (t!=-1) {
			val= t + extraCount ;
			extraCount =0; 
				try {
					SQLiteDatabase dw = dbHelper.getWritableDatabase() ;
					ContentValues cv = new ContentValues() ;
				    cv.put("value", val );
					dw.update("config", cv, "name = ?", new String[]{"step"+step}) ;
				} catch (Exception ex) {
				    showMessage(ex.toString());
				}
		 }
		}  
		}
	}

	// runs the clock update on the UI thread
	final void postClockUpdate() {
		runOnUiThread(clockUpdater);
	}
	 
	/**
	 * Advances to the next word of loidList, or drops to the step below once the list is used up
	 * or missing. Row fields 0 and 1 hold the word and its translation; the word is shown right
	 * away, while the translation is only stored for onTouchEvent to show.
	 */
	private void showNextWord() { 
		wordIndex = wordIndex + 1 ;
		// A null list means loadStep found nothing, so the code tries the step below.
		if (loidList ==null ){
			loadStep(stepLevel -1 ); 
		}
		else if(wordIndex < loidList.size() && loidList.size() != 0){  
			String[] row = dbHelper.queryFirstRow("tbloghat", 
	                                          new String[] { "loghat","tarjomeh","repeat" }, 
	                                           "loid=?", 
	                                           new String[] {String.valueOf(loidList.get(wordIndex))}, 
	                                           null, null, null);
			String theLesson= row[0];
			// currentWord and translation keep the space-normalised text, while wordView gets the
			// raw word.
			currentWord= normalizeSpaces(theLesson);
			wordView.setText(theLesson) ;
			theLesson= row[1];
			translation= normalizeSpaces(theLesson);
			
		    // The score counts answers given, not the position in loidList, against the day's
		    // total.
		    scoreView.setText(String.valueOf(rightCount + leftCount) + "/" + reviewTotal) ; 
		}
		else{
			loadStep(stepLevel -1 );
		}
	}

	/**
	 * Shows the blocking dialog used when nothing is due. If some word in steps 1 to 5 has a
	 * future due minute, the message adds the wait until the earliest one, split into days, hours
	 * and minutes. For example, a gap of 1530 minutes gives 1 day (1530/1440), leaving 90, then 1
	 * hour (90/60), then 30 minutes, and the digits are passed through toPersianDigits.
	 */
	private void showIntroDialog() {
			introShowing =true;
  		    Rect displayRectangle = new Rect();
 		    getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		    
		    LayoutInflater inflater = (LayoutInflater) getSystemService(
				       Context.LAYOUT_INFLATER_SERVICE);
	        View  view  = inflater.inflate(R.layout.main_dialog, null) ; 
	        view.setMinimumWidth(400);
		    Log.d("d", "ddddddddd=start");
		    String ReviewText="";
		    {
		       int t = 0 ;
		       try {
				// On a query failure t stays 0 and the message has no wait part.
				t =dbHelper.queryInt("select min(date) from tbloghat where step>0 and step<6");
			} catch (Exception e) {
				
			}
		       // The wait text is only built when some word in steps 1 to 5 has a positive due date.
		       if (t>0) {
		    	   // Called to refresh currentMinute before the subtraction; its return value is
		    	   // overwritten on the next line.
		    	   Integer t1 = computeDayNumber();
		    	   t = t - currentMinute;
		    	   t1 = t/1440 ;
		    	   if (t1>0) {ReviewText = t1 + " \u0631\u0648\u0632"; t=t - t1 * 1440; }
		    	   t1 = t/60 ;
		    	   if (t1>0) 
		    	   {
		    		   if (!ReviewText.equals("")) {ReviewText += " \u0648";}
		    		   ReviewText += t1 + "  \u0633\u0627\u0639\u062a"; 
		    		   t=t - t1 * 60;
		    	   }
		    	   t1 = t ;
		    	   if (t1>0) { 
		    		   if (!ReviewText.equals("")) {ReviewText += " \u0648";}
		    		   ReviewText += t1 + " \u062f\u0642\u064a\u0642\u0647";
		  		   }
		    	   ReviewText = "\n\r\u0627\u0648\u0644\u064a\u0646 \u0632\u0645\u0627\u0646 \u062a\u0645\u0631\u064a\u0646 \u0634\u0645\u0627 \u062d\u062f\u0648\u062f\u0627 \n" 
		    			        + toPersianDigits(ReviewText ) + "\n \u062f\u064a\u06af\u0631 \u0645\u064a \u0628\u0627\u0634\u062f";
		       }else {
		    	   ReviewText= "" ;
		    	  }
		     }
			   	   
	        // A fresh Dialog is built on each call, unlike the reminder, which is reused.
	        final Dialog dialog = new Dialog(this, R.style.MyThemeWithBorder);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(view);
	        dialog.setCancelable(false); // closed only through its buttons
	        
	       
	        String m="\u0627\u0643\u0646\u0648\u0646 \u0644\u063a\u062a\u064a \u0628\u0631\u0627\u064a \u062a\u0645\u0631\u064a\u0646  "
	        		+ "\u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f\n\r" +
	        		"\u0634\u0645\u0627 \u0645\u064a" + " \u062a\u0648\u0627\u0646\u064a\u062f \u0628\u0647"
	        		+ " \u0628\u062e\u0634 \u0622\u0645\u0648\u0632\u0634 " +  
	                 " \u0631\u0641\u062a\u0647"+
	                " \u0648 \u0644\u063a\u0627\u062a \u062c\u062f\u064a\u062f\u064a " +
	                "\u0631\u0627  \u0622\u0645\u0648\u0632\u0634 \u0628\u0628\u064a\u0646\u064a\u062f\u061f" +
	                ReviewText ;
	        
        	// The layout's text and two buttons are reused: one opens the lesson listener and the
        	// other the main-screen listener, each given the dialog.
        	TextView title = (TextView) dialog.findViewById(R.id.textContext);
        	title.setText(m );
        	Button closeButton = (Button) dialog.findViewById(R.id.ShowDetail); 
        	closeButton.setText("\u0622\u0645\u0648\u0632\u0634") ; 
        	closeButton.setOnClickListener(new LessonOpenClickListener(this, dialog));
            Button cancelButton = (Button) dialog.findViewById(R.id.closePopup);
        	cancelButton.setText("\u0628\u0627\u0632\u06af\u0634\u062a") ; 
        	cancelButton.setOnClickListener(new MainOpenClickListener(this, dialog));   

        	// Because the dialog cannot be cancelled, key presses such as back are left to this
        	// listener.
        	dialog.setOnKeyListener(new BackKeyDialogListener(this)); 
        	dialog.show(); 
	} 

	/**
	 * Shows the reminder at most once while timerPaused stays true, and never while the intro
	 * dialog is up. The dialog is built once and reused. If it is already showing, the call
	 * returns.
	 */
	final void showReminderDialog() {
		// Does nothing while the intro dialog is up; the view inflated here is only used the first
		// time the dialog is built.
		if (introShowing==false){
  		    Rect displayRectangle = new Rect();
 		    getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		    
		    LayoutInflater inflater = (LayoutInflater) getSystemService(
				       Context.LAYOUT_INFLATER_SERVICE);
	        View  view  = inflater.inflate(R.layout.main_dialog, null) ; 
	        view.setMinimumWidth(400);

          // timerPaused is set before showing, so further calls return at once until an answer or
          // onResume clears it.
          if (timerPaused == false){
        	timerPaused = true;
			try {
			if (reminderDialog==null){
		        reminderDialog = new Dialog(this, R.style.MyThemeWithBorder);
		        reminderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        reminderDialog.setContentView(view);
		        // Unlike the intro dialog this one can be cancelled, and cancelling goes through
		        // LitnerReminderCancelListener.
		        reminderDialog.setCancelable(true); 
		      	TextView title = (TextView) reminderDialog.findViewById(R.id.textContext);
	        	title.setText("\u0634\u0645\u0627 \u0628\u0627\u064a\u062f \u0628\u0647 \u0633\u0648\u0627\u0644\u0627\u062a \u0628\u0627 \u0633\u0631\u0639\u062a \u0628\u064a\u0634\u062a\u0631\u064a \u067e\u0627\u0633\u062e \u0628\u062f\u0647\u064a\u062f\n\r" + 
		      			                 "\u0627\u06af\u0631 \u0646\u0645\u064a \u062a\u0648\u0627\u0646\u064a\u062f \u06af\u0632\u064a\u0646\u0647 \u063a\u0644\u0637 \u0631\u0627 \u0628\u0632\u0646\u064a\u062f\n\r" +
                                   	    "\u0627\u064a\u0646 \u0643\u0627\u0631 \u0628\u0627\u0639\u062b \u0627\u0641\u0632\u0627\u064a\u0634 \u0633\u0631\u0639\u062a \u064a\u0627\u062f\u06af\u064a\u0631\u064a \u0648 \u064a\u0627\u062f\u0622\u0648\u0631\u064a \u0634\u0645\u0627 \u0645\u064a \u0634\u0648\u062f" );
	        	// Only one button is kept in the reused main_dialog layout.
	        	reminderDialog.findViewById(R.id.closePopup).setVisibility(View.GONE);
	        	Button closeButton = (Button) reminderDialog.findViewById(R.id.ShowDetail);
	        	closeButton.setText("\u0627\u062f\u0627\u0645\u0647 \u062a\u0645\u0631\u064a\u0646\u0627\u062a") ; 
	        	closeButton.setOnClickListener(new LitnerReminderCloseListener(this));  
            	
	        	reminderDialog.setOnCancelListener(new LitnerReminderCancelListener(this));    
			    
			} else {
				// A second show while already visible is skipped.
				if (reminderDialog.isShowing()){return;}
			}
			reminderDialog.show();
	        } catch (Exception ex) {
	        	showMessage(ex.toString());
	        	wordView.setText(ex.toString());
	        }
		 }
		}
	}

	/**
	 * Joins the nine style fields with commas and a trailing empty item, stores them in the
	 * existing "strStyle_Litner" row, and applies them. A stored value looks like
	 * "B-Badr.ttf,B-Nazanin.ttf,30,25,1.0,0.9,false,false,white,"; split in onResume drops the
	 * trailing empty item and gets exactly nine parts.
	 */
	final void saveFontStyle() { 
		String lo= wordFontFile+","+meaningFontFile+","+
		  	        wordTextSize+","+            
		  	        meaningTextSize+","+            
		  	        wordLineSpacing+","+            
		  	        meaningLineSpacing+","+ 
		  	        String.valueOf(hintsEnabled)+","+            
		  	        String.valueOf(keepScreenOn)+","+         
		  	        themeColor+","+ ""; 
		SQLiteDatabase db = dbHelper.getWritableDatabase() ;
	    ContentValues cv = new ContentValues() ;
	    cv.put("value", lo );
		// update only changes an existing row; onResume inserts the row when it is missing.
		db.update("config", cv, "name=?", new String[]{"strStyle_Litner"});
		applyFonts();
	}
	
    /**
     * Loads both fonts from assets and applies the sizes and line spacing to wordView and
     * meaningView. It does nothing before onResume has bound wordView.
     */
    private void applyFonts() { 
		// set Arabic and Persian texts font
		 Typeface m ;  Typeface n ;
		try { 
		 if (wordView !=null) {
		    m= Typeface.createFromAsset(getAssets(),wordFontFile); 
	 	    n= Typeface.createFromAsset(getAssets(),meaningFontFile); 
		    wordView.setTypeface(m);      
	        // setTextSize without a unit takes scaled pixels, so 30 is 30sp.
	        wordView.setTextSize(wordTextSize);   
	        // The same value is given as both extra spacing in pixels and as the multiplier; with
	        // 1 that is one extra pixel at normal spacing.
	        wordView.setLineSpacing((float)(wordLineSpacing),(float)( wordLineSpacing))  ;  
		    meaningView.setTextSize(meaningTextSize);
	  	    meaningView.setLineSpacing((float)(meaningLineSpacing),(float)( meaningLineSpacing)) ;
	        meaningView.setTypeface(n);
		 }
		} catch (Exception ex) {
		 showMessage("log=" + ex.toString()) ;  
		 }
	}

	/**
	 * Returns a day number counted from 2013 as (year - 2013) * 365 + yearDay, and sets
	 * currentMinute on the same scale. For example, year 2015 with yearDay 40 gives 770, and 09:05
	 * that day gives 770 * 1440 + 545 = 1109345. For years before 2013 the number is negative; a
	 * warning is shown and both answer buttons are disabled.
	 */
	public final Integer computeDayNumber() {   
	     Integer ia   = 0 ;
		 try {
		 Time today = new Time(Time.getCurrentTimezone());
		 today.setToNow();   
		  ia = (today.year-2013) * 365 + today.yearDay;
		 if (today.year<2013) {
		// show some message
		       Toast.makeText(this 
			   ,"\u062a\u0627\u0631\u064a\u062e \u06af\u0648\u0634\u064a \u0634\u0645\u0627 \u062a\u0646\u0638\u064a\u0645 \u0646\u064a\u0633\u062a \u0644\u0637\u0641\u0627 \u062a\u0627\u0631\u064a\u062e \u0631\u0627 \u062f\u0631\u0633\u062a \u0643\u0646\u064a\u062f \u0633\u067e\u0633 \u0628\u0647 \u0627\u064a\u0646 \u0628\u062e\u0634 \u0628\u0631\u06af\u0631\u062f\u064a\u062f "
			   ,15000).show();
		 	   String htmlText ="\u062a\u0627\u0631\u064a\u062e \u06af\u0648\u0634\u064a \u0634\u0645\u0627 \u062a\u0646\u0638\u064a\u0645 \u0646\u064a\u0633\u062a \u0644\u0637\u0641\u0627 \u062a\u0627\u0631\u064a\u062e \u0631\u0627 \u062f\u0631\u0633\u062a \u0643\u0646\u064a\u062f \u0633\u067e\u0633 \u0628\u0647 \u0627\u064a\u0646 \u0628\u062e\u0634 \u0628\u0631\u06af\u0631\u062f\u064a\u062f ";
		 	   webView.loadData(htmlText , "html/text" , "UTF-8");
		 	   previousButton.setEnabled(false);
		 	   nextButton.setEnabled(false);
		 	}
		 // currentMinute is set even for years before 2013, so due-date checks still run on the
		 // negative value.
		 currentMinute = ia * 1440 + today.hour * 60 ;
		 currentMinute += today.minute ; 
		 } catch (Exception ex) {
		 Toast.makeText(this , ex.toString(),3000).show();
		 // On failure the day number is 0 and currentMinute keeps its previous value.
		 ia = 0 ;
		} 
		 return ia ; // return int of date
	}
 
	/**
	 * A false argument leaves hintsEnabled unchanged; only resetFontStyle sets it back to false.
	 */
	public final void enableHints(Boolean flaghints) {
		if (flaghints) {hintsEnabled = true; }
	}

	public final void showMessage(String t) {
		Toast.makeText(this, t, 3000).show();
	}


   /**
    * fontFiles holds font file names and fontLabels the labels shown, paired by index. z
    * marks the current font and stays 0 when it is not listed.
    */
   public final void showFontDialog() {  
	  
        LayoutInflater inflater = (LayoutInflater) getSystemService(
	                                   Context.LAYOUT_INFLATER_SERVICE);
        View  view  = inflater.inflate(R.layout.listview_dialog, null) ; 
    	
        ArrayList    fontFiles = new  ArrayList() ;
        ArrayList    fontLabels = new  ArrayList();
        fontFiles.add("noorehira.ttf"); 
        fontLabels.add("\u0646\u0648\u0631");  

        fontFiles.add("B-Badr.ttf"); 
        fontLabels.add("\u0642\u0644\u0645 \u0628\u062f\u0631"); 
       
        fontFiles.add("Al-Qalam-New.ttf"); 
        fontLabels.add("\u0627\u0644\u0642\u0644\u0645"); 

        fontFiles.add("ZAR-New.ttf"); 
        fontLabels.add("\u0642\u0644\u0645 \u0632\u0631"); 

        fontFiles.add("UthmanTN1Ver10.otf"); 
        fontLabels.add("\u0639\u062b\u0645\u0627\u0646 \u0637\u0647"); 

        fontFiles.add("UthmanicHafs.otf"); 
        fontLabels.add("\u062d\u0641\u0635"); 
        
        fontFiles.add("Droid Arabic Kufi.ttf"); 
        fontLabels.add("\u0643\u0648\u0641\u064a");
       
        fontFiles.add("Droid Arabic Kufi Bold.ttf"); 
        fontLabels.add("\u0643\u0648\u0641\u064a \u062f\u0631\u0634\u062a");
       
        fontFiles.add("DroidNaskh-Regular.ttf"); 
        fontLabels.add("\u0646\u0633\u062e");
        
        fontFiles.add("DroidNaskh-Bold.ttf"); 
        fontLabels.add("\u0646\u0633\u062e \u062f\u0631\u0634\u062a");
        
        fontFiles.add("Scheherazade.ttf"); 
        fontLabels.add("\u0639\u062b\u0645\u0627\u0646 \u0637\u06472");

        final Dialog dialog = new Dialog(context);
        
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
	    String pageName = "\u062a\u0639\u064a\u064a\u0646 \u0642\u0644\u0645 \u0639\u0631\u0628\u064a";
	    TextView tv = (TextView) dialog.findViewById(R.id.item_title);
	    tv.setText(pageName+"");
        Integer z = 0;
        // Finds the list position of the current word font so the adapter can mark it; an unlisted
        // font leaves z at 0.
        for (int i = 0; i < fontFiles.size(); i++) {
        	if (fontFiles.get(i).equals(wordFontFile)) {
        	   z=i;
        	   break;
        	}
        }
	    ListView lv = (ListView) dialog.findViewById(R.id.lv);
 	    lv.setAdapter(new LitnerFontListAdapter(this, dialog.getContext(), fontLabels,fontFiles,z));
        
	    // The pick listener gets the dialog so it can close it after a choice.
	    lv.setOnItemClickListener(new LitnerWordFontPickListener(this, dialog)); 
        centerDialog(dialog) ;
	    // A transparent window background lets the list layout draw its own frame.
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable( android.graphics.Color.TRANSPARENT));
        dialog.show();   
   }

   
   /**
    * Sets arabicMode from lang on every call, builds the size and spacing popup on the first call,
    * then shows it 50 pixels above the bottom of headlayout. arabicMode is stored here, while the
    * plus and minus listeners receive only the activity.
    */
   public final void showStylePopup(String lang){
	 try {
		if (lang.equals("ar")) { arabicMode = true ;} else { arabicMode = false ;}
        if (stylePopup == null) {
        	//initiate the popup window
            LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(
                              Context.LAYOUT_INFLATER_SERVICE);
           View popupView = inflater.inflate(R.layout.popup_layout, null);
           stylePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
           TextView titleText = (TextView) popupView.findViewById(R.id.editTextDialogUserInputTitle);
           titleText.setTypeface(uiTypeface);
           TextView titleText1 = (TextView) popupView.findViewById(R.id.editTextDialogUserInputDesc);
           titleText1.setTypeface(uiTypeface);
           ImageButton b = (ImageButton) popupView.findViewById(R.id.addword);
           b.setOnClickListener(new LitnerTextSizeIncreaseListener(this));              
           b = (ImageButton) popupView.findViewById(R.id.delword);
           b.setOnClickListener(new LitnerTextSizeDecreaseListener(this));
           b = (ImageButton) popupView.findViewById(R.id.adclose);
           b.setOnClickListener(new LitnerStylePopupCloseListener(this));              
           b = (ImageButton) popupView.findViewById(R.id.addstep);
           b.setOnClickListener(new LitnerLineSpacingIncreaseListener(this));              
           b = (ImageButton) popupView.findViewById(R.id.delstep);
           b.setOnClickListener(new LitnerLineSpacingDecreaseListener(this));
        }
	 } catch (Exception ex) {
		 showMessage("ddd::" + ex.toString()) ;
	 }
	 try  {      	  
           LinearLayout viewGroup = (LinearLayout)findViewById(R.id.headlayout);
           stylePopup.showAtLocation(viewGroup, Gravity.BOTTOM, 0, 50);   

           } catch (Exception ex){
	       Toast.makeText(this, ex.toString(), 2000).show();
           }
   } 

   /**
    * Same picker as showFontDialog, but over its own font list, marking meaningFontFile and
    * handing picks to LitnerMeaningFontPickListener.
    */
   public final void showPersianFontDialog() {  
	    
       ArrayList    fontFiles = new  ArrayList() ;
       ArrayList    fontLabels = new  ArrayList();
       fontFiles.add("ZAR-New.ttf"); 
       fontLabels.add("\u0642\u0644\u0645 \u0632\u0631");
       fontFiles.add("B-Nazanin.ttf"); 
       fontLabels.add("\u0642\u0644\u0645 \u0646\u0627\u0632\u0646\u064a\u0646"); 

       fontFiles.add("B-Mitra.ttf"); 
       fontLabels.add("\u0642\u0644\u0645 \u0645\u064a\u062a\u0631\u0627"); 
       
       fontFiles.add("noorehira.ttf"); 
       fontLabels.add("\u0646\u0648\u0631"); 

       fontFiles.add("B-Badr.ttf"); 
       fontLabels.add("\u0642\u0644\u0645 \u0628\u062f\u0631"); 

       fontFiles.add("Al-Qalam-New.ttf"); 
       fontLabels.add("\u0627\u0644\u0642\u0644\u0645"); 

       fontFiles.add("UthmanTN1Ver10.otf"); 
       fontLabels.add("\u0639\u062b\u0645\u0627\u0646 \u0637\u0647"); 
        
       fontFiles.add("Droid Arabic Kufi.ttf"); 
       fontLabels.add("\u0643\u0648\u0641\u064a");
      
       fontFiles.add("Droid Arabic Kufi Bold.ttf"); 
       fontLabels.add("\u0643\u0648\u0641\u064a \u062f\u0631\u0634\u062a");
      
       fontFiles.add("DroidNaskh-Regular.ttf"); 
       fontLabels.add("\u0646\u0633\u062e");
       
       fontFiles.add("DroidNaskh-Bold.ttf"); 
       fontLabels.add("\u0646\u0633\u062e \u062f\u0631\u0634\u062a");
       
       fontFiles.add("Scheherazade.ttf"); 
       fontLabels.add("\u0639\u062b\u0645\u0627\u0646 \u0637\u06472");

       Rect displayRectangle = new Rect();
	   getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
	   
	   LayoutInflater inflater = (LayoutInflater) getSystemService(
			       Context.LAYOUT_INFLATER_SERVICE);
       View  view  = inflater.inflate(R.layout.listview_dialog, null) ; 
       view.setMinimumWidth(400);

       final Dialog dialog = new Dialog(context);
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       dialog.setContentView(view);
       dialog.setCancelable(true);
       dialog.setCanceledOnTouchOutside(true);
	   String pageName = "\u062a\u0639\u064a\u064a\u0646 \u0642\u0644\u0645 \u0641\u0627\u0631\u0633\u064a";
	   TextView tv = (TextView) dialog.findViewById(R.id.item_title);
	   tv.setText(pageName+"");
       Integer z = 0;
       // z stays 0, marking the first entry, when meaningFontFile is not in the list.
       for (int i = 0; i < fontFiles.size(); i++) {
       	if (fontFiles.get(i).equals(meaningFontFile)) {
       	   z=i;
       	   break;
       	}
       }
	   ListView lv = (ListView) dialog.findViewById(R.id.lv);
	   lv.setAdapter(new LitnerFontListAdapter(this, dialog.getContext(), fontLabels,fontFiles,z));
         
	   lv.setOnItemClickListener(new LitnerMeaningFontPickListener(this,dialog));
       centerDialog(dialog) ;
	   dialog.getWindow().setBackgroundDrawable(new ColorDrawable( android.graphics.Color.TRANSPARENT));
       dialog.show();    
  } 
   
   /**
    * keepScreenOn and secondaryColor are left as they are. saveFontStyle both stores and reapplies
    * the reset values.
    */
   public final void resetFontStyle(){
	   wordFontFile        ="Al-Qalam-New.ttf" ;
	   meaningFontFile      ="ZAR-New.ttf";
	   wordTextSize   = 35 ;
	   meaningTextSize  = 30;
	   wordLineSpacing      =1 ;
	   meaningLineSpacing  = 1;
	   themeColor = "white" ;
	   accentColor = "black" ;
	   hintsEnabled = false;
       saveFontStyle();
   } 

   /**
    * Opens the help screen in mode 3 on the first launch only, then sets up touch handling and the
    * settings button. Session state and views are set up later in onResume.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	setContentView(R.layout.wordteaching);
	
    try {
		SharedPreferences settings = getSharedPreferences(main.prefsName, MODE_PRIVATE);
		// The "litner" preference defaults to true and is set to false right after help is
		// started, so later launches skip it.
		Boolean ia= settings.getBoolean("litner", true);
		if (ia==true) {
   		     help.mode =3 ; 
	     	Intent intent = new Intent(this, help.class);
			startActivity(intent);
			settings.edit().putBoolean("litner", false).commit();
		}
	} catch (Exception e) {
	}
    
   RelativeLayout mainView = (RelativeLayout) findViewById(R.id.wordTeachingLayout);
   mainView.setFocusable(true);
   mainView.setFocusableInTouchMode(true);
   // Touches on the layout go to HintTouchListener, while touches the views do not consume reach
   // onTouchEvent.
   mainView.setOnTouchListener(new HintTouchListener(this));

   dbHelper = new QuranDbHelper(this) ;  
    
   ImageButton b = (ImageButton) findViewById(R.id.SetFlag);
   b.setOnClickListener(new LitnerSettingsClickListener(this)); 
  	
   }

  /**
   * Consumes the menu key and handles back here; other keys go to the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = true;
    switch (keyCode) { 
        case KeyEvent.KEYCODE_MENU:{
               result = true; break;
            }
        // Back closes the style popup first, then the settings popup, and otherwise starts the
        // main screen without finishing this one.
        case KeyEvent.KEYCODE_BACK: { 
          if (stylePopup!=null && stylePopup.isShowing()) {
      	    stylePopup.dismiss(); 
          }
    	  else if (settingsPopup!=null && settingsPopup.isShowing()) {
      	     settingsPopup.dismiss(); 
          } else { 
        	 Intent intent = new Intent(this, main.class);
	         startActivity(intent);
          }
          break;
        }
        default:{
            result = super.onKeyDown(keyCode, event);
            break;
        }
    }
    return result;
  }

/**
 * Saves the step counter, then the nine session values in the order onResume reads them back: day,
 * wordTotal, stepLevel, reviewTotal, wordIndex, elapsedSeconds, rightCount, leftCount,
 * responseSeconds. Then it stores elapsedSeconds as the study time of dayIndex in tbldate, and
 * stops the timer and the reminder.
 */
@Override
   protected void onPause() { 
   super.onPause();
   saveStepCounter(stepLevel);
   String tempString =String.valueOf(dayIndex)+","
		     		+String.valueOf(wordTotal)+","
		     		+String.valueOf(stepLevel)+","
		     		+String.valueOf(reviewTotal)+","
		     		+String.valueOf(wordIndex)+","
		     		+String.valueOf(elapsedSeconds)+","
		     		+String.valueOf(rightCount)+","
		     		+String.valueOf(leftCount)+","
		     		+String.valueOf(responseSeconds)+"" ;     	         		
try {
	   SQLiteDatabase db = dbHelper.getWritableDatabase() ;
	   ContentValues cv = new ContentValues() ;
	   cv.put("value", tempString );
	   // Only an existing "litnerConfig" row is updated; onResume creates it when missing.
	   db.update("config", cv, "name=?", new String[]{"litnerConfig"});
	 } catch (Exception ex){
   		  showMessage(ex.toString());
	 }
 Integer today = dayIndex ;
 Integer elapsed = elapsedSeconds ;
	{
	SQLiteDatabase db ;
	ContentValues cv ;
	int t = 0 ;   
	try {
	 // t counts the rows for today; 0 means insert, otherwise the stored time is replaced, not
	 // added to, because elapsedSeconds already holds the day's total.
	 t =dbHelper.queryInt("select count(*) " +
		                 " from tbldate" +
	 					 " where date=" + today);
	} catch (Exception ex)  {}
	db  = dbHelper.getWritableDatabase() ;
	if (t==0)
	{
		cv = new ContentValues() ;
		cv.put("date", today );
		cv.put("time", elapsed);
		db.insert("tbldate", null ,cv);
	 } else {
   	    cv  = new ContentValues() ;
   	    cv.put("time", elapsed);
   	    db.update("tbldate", cv, "date=?", 
 				new String[]{String.valueOf(today)});
   	 
	 }
	}
	// The timer is cancelled and set to null so that onResume creates a new one.
	if (timer!=null)
		{  
		timer.cancel(); 
		timer.purge() ; 
		timer = null; 
	    }
	if (reminderDialog!=null) { reminderDialog.dismiss();}
   } 

/**
 * Binds the views and answer buttons, restores style and session, decides between continuing today
 * and starting a new day, then starts the clock and shows the score, status and time. A new day
 * with nothing due shows the intro dialog and returns before the timer and displays below are set
 * up.
 */
@Override
   protected void onResume() { 
   super.onResume();
   // extraCount is zeroed on every resume, so an amount below 2 left from before the pause is
   // dropped.
   extraCount =0;
    try {
        dbHelper = new QuranDbHelper(this) ; 

        previousButton =  (ImageButton) findViewById(R.id.previousButton);
        nextButton =  (ImageButton) findViewById(R.id.nextButton);
        wordView =  (TextView) findViewById(R.id.word);
        meaningView =  (TextView) findViewById(R.id.meaning); 
              
        titleView =  (TextView) findViewById(R.id.MonabatiTitle);
        timeView =  (TextView) findViewById(R.id.ttime);
        scoreView =  (TextView) findViewById(R.id.tscore);
        stepTitleView =  (TextView) findViewById(R.id.stepTitle);
        rightCountView =  (TextView) findViewById(R.id.rcount);
        rightCountView =  (TextView) findViewById(R.id.rcount);
        leftCountView =  (TextView) findViewById(R.id.lcount);
        statusView  =  (TextView) findViewById(R.id.statustext); 
        statusIcon =  (ImageView) findViewById(R.id.statusicon); 
        
        ImageView cicon =  (ImageView) findViewById(R.id.iconright);
        cicon.setImageResource(R.drawable.check);  
        cicon = (ImageView) findViewById(R.id.iconleft);
        cicon.setImageResource(R.drawable.forbidden);
        cicon =  (ImageView) findViewById(R.id.statusicon);
        cicon.setImageResource(R.drawable.stat1); 

        ImageButton b =  previousButton;
        // previousButton is bound to the right-answer listener and nextButton to the wrong-answer
        // listener.
        b.setOnClickListener(new RightAnswerClickListener(this));
        b = nextButton; 
        b.setOnClickListener(new WrongAnswerClickListener(this)); 
    		   
    } catch (Exception desired) {
        Toast.makeText(this, desired.toString(), 2500).show();
    } 
    
 // The labelled block lets a freshly inserted default style jump straight to applyFonts without
 // parsing.
 loadStyle: {
 try {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String result = "";
		try { 
		  Cursor cursor = db.query("config", 
  	  	                           new String[] { "value" },  
  	   	                           "name=?", 
  		                           new String[] { "strStyle_Litner" }, 
		                           null, 
		                           null, 
		                           null); 
		
		  if (cursor.moveToFirst()) {
           	result = cursor.getString(0);  
        	cursor.close();
		  } else {
          cursor.close();
    		  SQLiteDatabase db1 = dbHelper.getWritableDatabase() ;
       	result =wordFontFile+","+
       		  	 meaningFontFile+","+
       		  	 wordTextSize+","+            
       		  	 meaningTextSize+","+            
       		  	 wordLineSpacing+","+            
       		  	 meaningLineSpacing+","+ 
       		  	 String.valueOf(hintsEnabled)+","+            
       		  	 String.valueOf(keepScreenOn)+","+         
       		  	 themeColor+","+  ""; 
      		ContentValues cv = new ContentValues();
       	      cv.put("name", "strStyle_Litner" );
       	      cv.put("value", result );
       	      db1.insert("config", null ,cv); 
       	      // a freshly stored default style is neither parsed nor applied
       	      break loadStyle;
		  }
		  } catch (Exception dd)
		  { }
		  
  	  
      String[] where = result.split(",");
      try {
       // Fewer than nine parts keeps the built-in style; a bad number throws partway, so fields
       // before it are already replaced and the rest keep their earlier values.
       if (where.length >=9) {
        wordFontFile= where[0];
        meaningFontFile = where[1];
        wordTextSize = Integer.valueOf( where[2]);
        meaningTextSize = Integer.valueOf(where[3]);
        wordLineSpacing = (float) Float.valueOf(where[4]);
        meaningLineSpacing = Float.valueOf(where[5]);
        hintsEnabled = Boolean.valueOf(where[6]);
        keepScreenOn  = Boolean.valueOf(where[7]);
        themeColor = where[8];
       }
      } catch (Exception ex)  {
    	  Log.d("" , "log=" + result);
    	  Toast.makeText(this, "ss:" + ex.toString() +"   " +result, 3500).show();
      }
    
	  } catch (Exception ex) {
	    Toast.makeText(this, ex.toString(), 3000).show();     
	  }
      applyFonts();
 }

      
      {
      // Reads the saved session; when the row is missing it stores the current values so onPause's
      // update has a row to change.
      SQLiteDatabase db = dbHelper.getReadableDatabase();
      String result = "";
      try { 
        Cursor cursor = db.query("config", 
                             new String[] { "value" },  
                         "name=?", 
                 new String[] { "litnerConfig" }, 
                 null, 
                 null, 
                 null); 
      
        if (cursor.moveToFirst()) {
                    result = cursor.getString(0);  
                   cursor.close();
        } else {
                        cursor.close();
                        result =String.valueOf(dayIndex)+","
                		                +String.valueOf(wordTotal)+","
                		                +String.valueOf(stepLevel)+","
                		                +String.valueOf(reviewTotal)+","
                		                +String.valueOf(wordIndex)+","
                		                +String.valueOf(elapsedSeconds)+","
                                       +String.valueOf(rightCount)+","
                		                +String.valueOf(leftCount)+","
                		                +String.valueOf(responseSeconds)+"" ;     	         		
                	{
                  	   SQLiteDatabase db1 = dbHelper.getWritableDatabase() ;    	         		          	
                  		ContentValues cv = new ContentValues();
                  	   cv.put("name", "litnerConfig" );
                  	   cv.put("value", result );
                  	   db1.insert("config", null ,cv); 
                	}
        }
     } catch (Exception ff) {}
    // apply all of the configs
 	  	  
       String[] where = result.split(",");
       Integer daySave = 0 ;
       try {
        // Fields are read in the order onPause writes them; a short or bad string throws inside
        // the try, so the fields read before it keep their new values and later ones keep their
        // old ones.
        if (where.length >0) {
          daySave = Integer.valueOf(where[0]);
          wordTotal = Integer.valueOf( where[1]);
          stepLevel  = Integer.valueOf( where[2]);
          reviewTotal = Integer.valueOf(where[3]);
          wordIndex = Integer.valueOf(where[4]);
          elapsedSeconds = Integer.valueOf(where[5]);
          rightCount = Integer.valueOf(where[6]);
          leftCount = Integer.valueOf(where[7]);
          responseSeconds = Integer.valueOf(where[8]);
        }
       } catch (Exception ex) { showMessage(ex.toString());}
		  
       // Also refreshes currentMinute, which the due counts below rely on.
       dayIndex = computeDayNumber() ; 
       
       // Same day: words that became due since the last pause are counted again. For example, with
       // rightCount 3, leftCount 2 and 10 words due, a stored reviewTotal of 12 is raised to 15
       // and the review restarts from step 5; otherwise it continues at the saved step.
       if (dayIndex.equals(daySave) ) {
    	   //revise new words
    	    Integer n = Integer.valueOf(dbHelper.queryString("select " +
	                              "count(*) from tbloghat where step<6 and step>0 and " +
	      	                      "date<=" + currentMinute ).toString());
    	  if (reviewTotal < rightCount+n+leftCount) {  
    	    reviewTotal = n + rightCount + leftCount ;
    	    stepLevel= 5;
         }
        loadStep(stepLevel);
       } else { // a new day
        try {
          wordTotal = Integer.valueOf(dbHelper.queryString("select count(*) from tbloghat").toString());
          reviewTotal = Integer.valueOf(dbHelper.queryString("select count(*) from tbloghat where step<6 and step>0 and date<=" + currentMinute ).toString());
          rightCount = 0 ;
          leftCount = 0 ;
          elapsedSeconds = 0 ;
          if (reviewTotal == 0 ) {
           // show dialog
           timerPaused = true ;
           showIntroDialog();
           // Returning here skips the timer, the score and clock display and the status below.
           return ;
          } else { loadStep(5);}
        } catch (Exception f) { 
            	Toast.makeText(this, f.toString(), 2500).show();
        }
       }
  }
	  		  
	  
   	  scoreView.setText(String.valueOf(rightCount + leftCount) + "/" + reviewTotal) ; 
   	  rightCountView.setText(String.valueOf(rightCount)) ;
   	  leftCountView.setText(String.valueOf(leftCount)) ;
   	  
   	  showStepTitle();
   	  
   	  // Ticks start at once and repeat every 1000 ms on the timer's own thread.
   	  if (timer == null) {
   		  timer = new Timer();
   		  timer.schedule(new LitnerClockTimerTask(this), 0 , 1000 ); 
   	  }
      // A pause left from before is lifted only when there is something to review.
      if ( timerPaused &&  reviewTotal>0 ) {
   		timerPaused = false;
   	  }
   	  
   	// A responseSeconds of -1, set after a paused answer, falls in the first band.
   	if (responseSeconds < 5) { 
   		statusIcon.setImageResource(R.drawable.stat1);      
   		statusView.setText("\u0648\u0636\u0639\u064a\u062a \u0645\u0646\u0627\u0633\u0628");
   	} else if (responseSeconds < 10) { 
   		statusIcon.setImageResource(R.drawable.stat2);      
   		statusView.setText("\u0633\u0631\u064a\u0639\u062a\u0631 \u067e\u0627\u0633\u062e \u0628\u062f\u0647\u064a\u062f");
   	} else if (responseSeconds < 15) {
   		statusIcon.setImageResource(R.drawable.stat3);      
   		statusView.setText("\u062a\u0627\u062e\u064a\u0631 \u0634\u0645\u0627 \u0632\u064a\u0627\u062f \u0627\u0633\u062a");
   	} else if (responseSeconds < 20) { 
   		statusIcon.setImageResource(R.drawable.stat4);     
   		statusView.setText("\u062a\u0627\u062e\u064a\u0631 \u063a\u064a\u0631 \u0642\u0627\u0628\u0644 \u0642\u0628\u0648\u0644");
   	} else if (responseSeconds >= 20) {
        statusView.setText("\u062a\u0627\u062e\u064a\u0631 \u063a\u064a\u0631 \u0642\u0627\u0628\u0644 \u0642\u0628\u0648\u0644");	
        statusIcon.setImageResource(R.drawable.stat4);      
        showReminderDialog();   
  		timerPaused= true; 
  	}
   	
        // display time
    timeUnit = (Integer) (elapsedSeconds/3600);
    if (timeUnit <10) {timeText= "0" + timeUnit;} else {timeText = timeUnit.toString(); }
    remainingSeconds = elapsedSeconds - timeUnit*3600 ;
    timeUnit = (Integer) (remainingSeconds/60);
	if (timeUnit <10) { timeText += ":0" + timeUnit;}else {timeText += ":" + timeUnit.toString();}
	timeUnit = remainingSeconds-timeUnit*60;
	if (timeUnit <10)  {timeText += ":0" + timeUnit;}else {timeText += ":" + timeUnit.toString();}
	timeView.setText(timeText);
   	
	refreshing           = false ;
  } // finish onResume

/**
 * The analytics start and stop calls are wrapped so any exception they throw is ignored and does
 * not affect the activity.
 */
@Override
  protected void onStart() {
    super.onStart();
    try{
       // analytics tracking
       com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);   
    } catch (Exception ex) { }
 }

@Override
   protected void onStop() {
    super.onStop();
    try{
       com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
    } catch (Exception ex) { }
 }

/**
 * The translation is shown while a finger is down and replaced by " ? " on release. A horizontal
 * move of more than 125 pixels then counts as an answer: to the right it is right, to the left it
 * is wrong. For example, down at 100 and up at 300 gives 200 and answerRight, while down at 300
 * and up at 250 gives -50 and no answer.
 */
@Override
  public boolean onTouchEvent(MotionEvent event) {
    synchronized (event) {
     try  {
      event.wait(16); 
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
	      meaningView.setText(translation);
          touchDownX = event.getRawX();
          swipeDeltaX = 0;
          swipeDeltaY = 0;
      }
      if (event.getAction() == MotionEvent.ACTION_UP) {
	      meaningView.setText(" ? ");
          swipeDeltaX = event.getRawX() - touchDownX;
          swipeDeltaY = event.getRawY() - touchDownY;
         
          if ((swipeDeltaX > 125) | (swipeDeltaX < -125)) {    		  
    		    if (touchDownX < event.getRawX()) { 
    		    	  answerRight();
    		    }
    		    else if (touchDownX > event.getRawX()) { 
    		    	    answerWrong();
    		    }
          }
      }
     } catch (InterruptedException derp) { }
     }
    return true;  // the event is always consumed
  }

/**
 * Records the current position and scores before changing them, marks the answer as wrong,
 * schedules the word, then moves on. scheduleWord must run before showNextWord because it reads
 * the id at the current wordIndex.
 */
final void answerWrong() {
    meaningView.setText(" ? ");
    recordAnswer(wordIndex, rightCount, leftCount);
    leftCount = leftCount  + 1 ;
    responseSeconds = 0;
    scheduleWord(false); 
    showNextWord();
    leftCountView.setText(String.valueOf(leftCount)) ;
    // A paused timer is resumed by the next answer, and responseSeconds is set to -1 rather
    // than 0.
    if ( timerPaused ) {
       	timerPaused = false;
       	responseSeconds = -1;
     }
}

 /**
  * Same order as answerWrong, but it counts a right answer, so scheduleWord moves the word up a
  * step instead of back to step 1.
  */
 final void answerRight() {
    meaningView.setText(" ? ");
    recordAnswer(wordIndex, rightCount, leftCount);
    rightCount = rightCount  + 1 ;
    responseSeconds = 0;
    scheduleWord(true); 
    showNextWord();
    rightCountView.setText(String.valueOf(rightCount )) ;
    if ( timerPaused ) {
       	timerPaused = false;
       	responseSeconds = -1;
     }
}

/**
 * Returns line with each match of the first space argument replaced by the second; it throws if
 * line is null.
 */
private static String normalizeSpaces(String line) {
		 return line.replace(" ", " ");
}

	/**
	 * Shows one label for each step from 1 to 5 and dots for any other value, including 0 and -1.
	 */
	private void showStepTitle() {if (stepLevel ==1) {stepTitleView.setText("\u0643\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0627\u0648\u0644");}
	else if (stepLevel ==2) {stepTitleView.setText("\u0643\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u062f\u0648\u0645");}
	else if (stepLevel ==3) {stepTitleView.setText("\u0643\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0633\u0648\u0645");}
	else if (stepLevel ==4) {stepTitleView.setText("\u0643\u0644\u0645\u0627\u062a \u0645\u0631\u062d\u0644\u0647 \u0686\u0647\u0627\u0631\u0645");}
	else if (stepLevel ==5) {stepTitleView.setText("\u0643\u0644\u0645\u0627\u062a \u0622\u0632\u0645\u0648\u0646 \u062a\u0643\u0645\u064a\u0644\u064a");}
	else {stepTitleView.setText(".....");}	
	}

/**
 * Replaces each character that Integer.parseInt reads as a single digit with the persianDigits
 * entry at that value and copies every other character as is; for example "12 x" becomes
 * persianDigits[1], persianDigits[2], then " x".
 */
private String toPersianDigits(String digits){
	String tempString ="";
	for (int i=0; i< digits.length(); i++) {
		try {
	    	int int_ch = Integer.parseInt(String.valueOf(digits.charAt(i)) );
	    	tempString+= persianDigits[int_ch] ;
		} catch( NumberFormatException e ) {
			tempString += digits.charAt(i);
		}
	}
	return tempString;
}
}
