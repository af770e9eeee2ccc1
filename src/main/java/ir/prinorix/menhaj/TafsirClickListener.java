package ir.prinorix.menhaj;

import android.view.View;

/**
 * Forwards every click to tafsir.handleClick, ignoring which view was clicked.
 */
final class TafsirClickListener implements View.OnClickListener{
	private final tafsir k;
	
	TafsirClickListener(tafsir k) {
		super();
		this.k = k;
	}

	@Override
	public void onClick(View v) {
		k.loadPreviousSure();
	}
	
}
