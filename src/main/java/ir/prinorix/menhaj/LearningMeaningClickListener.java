/*
 * Meaning button handler for the learning screen. hasMultipleWords chooses between the
 * similar-words list and a single meaning, and the flag is cleared on both paths. A second click
 * therefore shows the single meaning unless something sets the flag again.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningMeaningClickListener implements View.OnClickListener {

	final learning activity;

	LearningMeaningClickListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// With multiple words, it shows them for currentWordId. Otherwise it shows the single
		// word.
		if (activity.hasMultipleWords) {
			
			learning.showSimilarWords(activity);
			activity.hasMultipleWords = false;
		} else {
			
			activity.showMeaning();
			activity.hasMultipleWords = false;
		}
	}
}
