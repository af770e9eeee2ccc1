/*
 * Keeps the Dialog given at construction in a final field, so every click dismisses that same
 * dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes its dialog.
 */
final class WordLookupDetailsCloseListener implements View.OnClickListener {
	private final Dialog dialog;

	WordLookupDetailsCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
