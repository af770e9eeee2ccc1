/*
 * Click handler that starts the main activity from the myket activity and then dismisses the
 * dialog it was given.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class OpenMainClickListener implements View.OnClickListener  {
	final myket activity;
	
	private final Dialog dialog;
    OpenMainClickListener(final myket activity,final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;        
    }

    @Override
    public void onClick(View v) {
    	
    	Intent intent = new Intent(activity, main.class);
		activity.startActivity(intent);
		dialog.dismiss();	
    }
}
