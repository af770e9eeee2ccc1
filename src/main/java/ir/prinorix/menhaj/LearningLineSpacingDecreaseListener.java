/*
 * Lowers one line-spacing value of the learning screen per click and saves the style settings at
 * once.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningLineSpacingDecreaseListener implements View.OnClickListener {
	
	final learning activity;

	LearningLineSpacingDecreaseListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		
		// Mirrors the increase: title by 1, body or translation spacing by 0.1. No bound is
		// applied.
		if(activity.questionVisible){
			activity.titleLineSpacing -= 1;
		} else if(activity.arabicMode){			
			activity.bodyLineSpacing -= 0.1;
		}else{
			activity.translationLineSpacing -= 0.1;
		}
		// On every branch the change is persisted right away. Repeated clicks can take a value to
		// zero or below.
		activity.saveStyleSettings();	
	}	
}
