/*
 * On click, checks the stored isValid flag; unactivated users with more than 100 words at step
 * above -1 get the activation dialog instead. Otherwise the dialog is dismissed and a
 * ReviewUpdateTask runs for the activity.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class ValidateClickListener implements View.OnClickListener {
	
	final learning activity;
	private final Dialog dialog ;
	
	ValidateClickListener(learning activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {

		SharedPreferences prefs = activity.getSharedPreferences(
				main.prefsName, 0);
		boolean isValid = prefs.getBoolean("isValid", false);
		
		// unactivated users may only review up to 100 words
		if(!isValid&&activity.databaseHelper.queryInt("select count(*) from tbloghat where step>-1 ")>100){
			dialog.dismiss();
			activity.showActivationDialog();
			return;
		}

		try {
			// Re-dismisses until the dialog reports it is no longer showing, waiting 500 ms after
			// each dismiss, so a showing dialog delays the task by at least half a second.
			while (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
		} catch (Exception e) {
		}

		ReviewUpdateTask task = new ReviewUpdateTask(activity,
				activity);
		task.execute();
	}
}
