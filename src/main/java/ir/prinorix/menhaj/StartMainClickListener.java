/*
 * Starts main from iranapps1 and then dismisses the dialog. Unlike the other dialog handlers, a
 * failure to start propagates and the dialog stays open.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class StartMainClickListener implements View.OnClickListener {
	final iranapps1 activity;
	private final Dialog dialog;

	StartMainClickListener(iranapps1 activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, main.class);
		activity.startActivity(intent);
		dialog.dismiss();
	}

}
