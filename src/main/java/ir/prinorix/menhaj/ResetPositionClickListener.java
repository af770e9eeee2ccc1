package ir.prinorix.menhaj;

import android.view.View;

final class ResetPositionClickListener implements View.OnClickListener {
	final learning activity;

	ResetPositionClickListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {						
		
		// A negative word index is clamped to zero before the current ayah is redisplayed.
		if(activity.wordIndex < 0){
			activity.wordIndex = 0;
		}
		activity.showNextAyah();
	}
}
