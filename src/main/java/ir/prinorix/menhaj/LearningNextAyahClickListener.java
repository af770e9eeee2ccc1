/*
 * Next-ayah handler for the learning screen. It guards wordIndex and leaves the stepping itself to
 * learning.showNextAyah.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningNextAyahClickListener implements View.OnClickListener {
	final learning activity;

	LearningNextAyahClickListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {						
		
		// A negative word index is clamped to zero before the next ayah is shown.
		if(activity.wordIndex < 0){
			activity.wordIndex = 0;
		}
		activity.showNextAyah();
	}
}
