/*
 * Shrinks one text size of the learning screen by one unit per click and saves the style settings
 * at once.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningTextSizeDecreaseListener implements View.OnClickListener {
	final learning activity;

	LearningTextSizeDecreaseListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		
		// Uses the same priority as the increment: word size, then ayah size, then translation
		// size. No bound is applied here.
		if(activity.questionVisible){
			// For example, with questionVisible true, wordTextSize 18 becomes 17 and the ayah and
			// translation sizes stay as they are.
			activity.wordTextSize -= 1;
		} else if(activity.arabicMode){			
			activity.ayahTextSize -= 1;
		}else{
			activity.translationTextSize -=1;
		}	
		activity.saveStyleSettings();	
	}
}
