/*
 * Dialog click listener with an empty handler; the Controller it stores is never read here.
 */
package ir.prinorix.menhaj;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	final Controller controller;

	EmptyDialogListener(Controller controller1) {
		controller = controller1;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
