package ir.prinorix.menhaj;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

final class MainReturnKeyListener implements DialogInterface.OnKeyListener {
	
	final learning activity;

	MainReturnKeyListener(learning activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {

		// Back starts main when the key is released, so one press starts it once. Returning false
		// leaves the dialog free to process the key normally as well.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
			
			try {
				Intent intent = new Intent(activity,main.class);
				activity.startActivity(intent);
			} catch (Exception e) {
				
			}
						
		}
		
		return false;
	}
}
