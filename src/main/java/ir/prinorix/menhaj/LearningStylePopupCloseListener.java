/*
 * Close button handler for the learning screen's style popup. It acts on
 * learning.stylePopupWindow, which can be null when no popup has been built.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class LearningStylePopupCloseListener implements View.OnClickListener {
	
	final learning activity;

	LearningStylePopupCloseListener(learning activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		
		// Dismisses only when the popup exists and is showing. Exceptions from dismiss are caught.
		if (activity.stylePopupWindow != null && activity.stylePopupWindow.isShowing()) {
			try{
				activity.stylePopupWindow.dismiss();
			}
			catch(Exception ex){Toast.makeText(activity, ex.toString(), 1500);}
		}
	}
}
