package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes its dialog; owner is stored but not used.
 */
final class DismissClickListener6 implements View.OnClickListener {
	final WordLookup owner;
	private final Dialog dialog;

	DismissClickListener6(WordLookup owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
