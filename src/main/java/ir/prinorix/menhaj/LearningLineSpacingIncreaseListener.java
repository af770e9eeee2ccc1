/*
 * Raises one line-spacing value of the learning screen per click. questionVisible takes priority
 * over arabicMode when both are set.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningLineSpacingIncreaseListener implements View.OnClickListener {
	final learning activity;

	LearningLineSpacingIncreaseListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		
		// Title spacing steps by 1, while body and translation spacing step by 0.1.
		if(activity.questionVisible){
			activity.titleLineSpacing += 1;
		} else if(activity.arabicMode){			
			activity.bodyLineSpacing += 0.1;
		}else{
			activity.translationLineSpacing += 0.1;
		}		
		// This save runs on every branch, so each click is persisted at once.
		activity.saveStyleSettings();	
	}
}
