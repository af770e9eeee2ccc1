/*
 * Dismisses the dialog and starts main with the extra showregdialog set to true, which main can
 * read to open its registration dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class RegisterDialogClickListener implements View.OnClickListener {
	final learning activity;
	private final Dialog dialog;

	RegisterDialogClickListener(learning activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();

		Intent intent = new Intent(activity, main.class);
		intent.putExtra("showregdialog", true);
		activity.startActivity(intent);
	}
}
