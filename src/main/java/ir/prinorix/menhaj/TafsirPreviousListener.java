/*
 * Previous button on the tafsir screen. Each click calls loadPreviousSure, with no checks here.
 */
package ir.prinorix.menhaj;

import android.view.View;

/**
 * Loads the tafsir passage before the current one.
 */
final class TafsirPreviousListener implements View.OnClickListener{
	private final tafsir owner;
	
	TafsirPreviousListener(tafsir owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadPreviousSure();
	}
	
}
