/*
 * Help menu handler for the learning screen. It hides the slide menu, sets the static help.mode
 * and starts the help activity from this activity.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class LearningHelpClickListener implements View.OnClickListener {
	final learning activity;

	LearningHelpClickListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {						

		activity.slideMenu.hide();
		// The static page is set before help starts, so help opens with page 2.
		help.mode=2;
		activity.startActivity(new Intent(activity,help.class));
	
	}
}
