/*
 * Steps the learning screen back by one ayah or one word. It lowers ayahIndex or wordIndex and
 * then reuses the forward methods showNextAyah and showNextWord to display the result.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningPreviousAyahClickListener implements View.OnClickListener {
	final learning activity;

	LearningPreviousAyahClickListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// Without an ayah list there is nothing to step back through, so the click is ignored.
		if(activity.ayahIds==null) return;
		// With ayahIndex 0, it steps back a word and sets -1. Below 0, it rewinds the word by two
		// and jumps near the list end.
		if(activity.ayahIndex>0){
			// The index moves back two before showNextAyah runs. For example, ayahIndex 5 becomes
			// 3 before the call.
			activity.ayahIndex-=2;
			activity.showNextAyah();
		}else if (activity.ayahIndex==0){
			activity.wordIndex--;
			activity.showNextWord();
			activity.ayahIndex=-1;
		}else {
			if(activity.wordIndex>0){
				activity.wordIndex-=2;
				activity.showNextWord();
				if(activity.ayahIds!=null){
					activity.ayahIndex=activity.ayahIds.size()-2;
					activity.showNextAyah();
				}				
			} else {
				activity.showToast("کلمه ای برای بازگشت وجود ندارد");
			}
		}
	}
}
