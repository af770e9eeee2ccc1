/*
 * Grows one text size of the learning screen by one unit per click and saves the style settings
 * right away.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningTextSizeIncreaseListener implements View.OnClickListener {
	final learning activity;

	LearningTextSizeIncreaseListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		
		// A visible question changes the word size first, then Arabic mode changes the ayah size,
		// else the translation size.
		if(activity.questionVisible){
			activity.wordTextSize += 1;
		} else if(activity.arabicMode){			
			activity.ayahTextSize += 1;
		}else{
			activity.translationTextSize +=1;
		}
		// Each click is saved on its own, so rapid taps cause one save per tap.
		activity.saveStyleSettings();	
	}
}
