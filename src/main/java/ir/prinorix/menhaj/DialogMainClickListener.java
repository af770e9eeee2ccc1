/*
 * Click handler for a dialog button: it starts the main activity from the given iranapps activity,
 * then dismisses the dialog it was built with.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class DialogMainClickListener implements View.OnClickListener {
	final iranapps activity;
	private final Dialog dialog;

	DialogMainClickListener(iranapps activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, main.class);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
