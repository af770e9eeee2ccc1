/*
 * Builds purchase dialogs from the laststatus layout and checks network state for their buttons.
 * One dialog is picked by a status code, and the other is driven by a visit count saved in shared
 * preferences. Both dialog methods first store the caller's context in the static context field,
 * and the buy listeners read that field when clicked. Both dialogs are cancelable, centered and
 * drawn on a transparent window.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PurchasePrompt {
	/**
	 * Holds the context of the most recent dialog opened here; it is null before either dialog
	 * method has run.
	 */
	static Context context;

	/**
	 * Sets center gravity on the decor view's first child. The cast needs that child's layout
	 * params to be FrameLayout params, or a ClassCastException is thrown.
	 */
	private static void centerDialogWindow(Dialog dialog) {
		View rootView = ((ViewGroup)dialog.getWindow().getDecorView()).getChildAt(0);
	 	FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams)rootView.getLayoutParams();
	 	layout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
	 	rootView.setLayoutParams(layout);
	}
	public static void showMessageDialog(Context mainContext,int status) {
    	context=mainContext;
 		final Dialog dialog = new Dialog(context);
 		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 		dialog.setContentView(R.layout.laststatus);
 		dialog.setCancelable(true);

        // Status 1 and 2 pick different texts; any other status still shows the dialog, with empty
        // text.
        String message="";
        if(status==1) {
            message="جهت استفاده از صوت قرائت این سوره لطفا نسخه اصلی نرم افزار را تهیه کنید\nبا حمایت های خود ما را در رشد و توسعه این اثر قرآنی یاری نمایید.";
        }
        if(status==2) {
            message="جهت استفاده از تفاسیر لطفا نسخه اصلی نرم افزار را تهیه کنید\nبا حمایت های خود ما را در رشد و توسعه این اثر قرآنی یاری نمایید.";
        }
 		TextView tx = (TextView)dialog.findViewById(R.id.LaststatusMessage);
 		tx.setText(message);
 			
 		Button registerButton = (Button)dialog.findViewById(R.id.laststatusregister);
 		registerButton.setText("خرید");
 		registerButton.setOnClickListener(new RegisterClickListener(dialog));
 		
 		Button dismissButton = (Button)dialog.findViewById(R.id.laststatusdismiss);
 		dismissButton.setText("انصراف");
 		dismissButton.setOnClickListener(new PurchasePromptCancelListener(dialog));
 		
 		centerDialogWindow(dialog);
 		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
 		dialog.show();
	}
	/**
	 * Returns false with no active network or when it is not connected, otherwise whether it is
	 * available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo=connectivityManager.getActiveNetworkInfo();
		if(activeNetworkInfo ==null) return false;
		if(!activeNetworkInfo.isConnected()) return false;
		return activeNetworkInfo.isAvailable();
	}
	// Returns true when no prompt was shown.
	public static boolean showPeriodicPrompt(Context mainContext) {
    	// The count is incremented and committed before the check, so every call advances it
    	// whether or not a prompt appears.
    	SharedPreferences settings = mainContext.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
    	int visitCounter = settings.getInt("vcount", 0);
    	visitCounter++;
    	settings.edit().putInt("vcount", visitCounter).commit();
    	// Fires at counts 10, 20, 30, 40 and 50, then on every call from 56 on. For example,
    	// counts 51 to 55 show nothing.
    	if(visitCounter==10||visitCounter==20||visitCounter==30||visitCounter==40||visitCounter==50||visitCounter>55) {
    		context=mainContext;
     		final Dialog dialog = new Dialog(context);
     		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     		dialog.setContentView(R.layout.laststatus);
     		dialog.setCancelable(true);

     		TextView tx = (TextView)dialog.findViewById(R.id.LaststatusMessage);
         			String message="کاربر گرامی جهت استفاده از لیست کلمات مشابه ، آیات مرتبط و یادگیری معنای کلمات قرآن لطفا نسخه اصلی نرم افزار را تهیه بفرمایید\nبا حمایت های خود ما را در رشد و توسعه این اثر قرآنی یاری نمایید.";
               tx.setText(message);
     			
     		Button registerButton = (Button)dialog.findViewById(R.id.laststatusregister);
     		registerButton.setText("خرید");
     		registerButton.setOnClickListener(new PromptRegisterClickListener(dialog));
     		
     		Button dismissButton = (Button)dialog.findViewById(R.id.laststatusdismiss);
     		// From count 56 on, the dismiss label matches the status dialog's cancel label;
     		// earlier prompts use a different label.
     		if(visitCounter>55) dismissButton.setText("انصراف");
     		else dismissButton.setText("بعدا");

     		dismissButton.setOnClickListener(new PromptDismissListener(dialog));
     		
     		centerDialogWindow(dialog);
     		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
     		dialog.show();
     		return false;
    	}
    	
    	return true;
	}
}
