package ir.prinorix.menhaj;

import android.view.View;

/**
 * Shows the next word. All index handling is left to showNextWord.
 */
final class LoadClickListener implements View.OnClickListener {
	
	final learning activity;

	LoadClickListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showNextWord();
	}
}
