/*
 * Closes the dialog passed to its constructor and does nothing else, so the pending action stays
 * undone.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class MessageDeleteCancelListener implements View.OnClickListener{
	private final Dialog dialog;
	
	MessageDeleteCancelListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
		
		
	
}
