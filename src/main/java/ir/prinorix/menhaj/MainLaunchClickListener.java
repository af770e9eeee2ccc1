/*
 * Click handler for a dialog button that starts the main activity from learning and then dismisses
 * the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class MainLaunchClickListener implements View.OnClickListener {
	
	final learning activity;
	private final Dialog dialog ;
	
	MainLaunchClickListener(learning activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {

		try {
			Intent intent = new Intent(activity,main.class);
			activity.startActivity(intent);

		} catch (Exception e) {

		}
		// The dialog is dismissed whether or not starting main threw.
		dialog.dismiss();
	}
}
