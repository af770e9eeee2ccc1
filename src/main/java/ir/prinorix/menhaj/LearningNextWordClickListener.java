/*
 * Holds only the learning activity given at construction and forwards each click to it.
 */
package ir.prinorix.menhaj;

import android.view.View;

/**
 * Shows the next word. All index handling is left to showNextWord.
 */
final class LearningNextWordClickListener implements View.OnClickListener {
	
	final learning activity;

	LearningNextWordClickListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showNextWord();
	}
}
