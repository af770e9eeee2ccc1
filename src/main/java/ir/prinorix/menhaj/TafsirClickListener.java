package ir.prinorix.menhaj;

import android.view.View;

/**
 * Loads the tafsir before the current one (tafsir.loadPreviousSure).
 */
final class TafsirClickListener implements View.OnClickListener{
	private final tafsir owner;
	
	TafsirClickListener(tafsir owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadPreviousSure();
	}
	
}
