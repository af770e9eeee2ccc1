/*
 * Previous-word handler for the learning screen. It reuses learning.showNextWord after moving
 * wordIndex back, instead of calling a separate backward method.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningPreviousWordClickListener implements View.OnClickListener {
	final learning activity;

	LearningPreviousWordClickListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		
		// Subtracts two before showNextWord. At index 0 or below, only a toast is shown.
		if(activity.wordIndex>0){
			activity.wordIndex-=2;
			activity.showNextWord();
		} else {
			activity.showToast("کلمه ای برای بازگشت وجود ندارد");
		}
	}
}
