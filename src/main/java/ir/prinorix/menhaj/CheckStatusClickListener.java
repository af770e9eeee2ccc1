/*
 * On click, runs the activation check again for this device using the phone number saved in
 * preferences, then closes the dialog that owns the button.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class CheckStatusClickListener implements View.OnClickListener {
	final main host;
	private final Dialog dialog;

	CheckStatusClickListener(main host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		SharedPreferences prefs = host.getSharedPreferences(
				main.prefsName, 0);

		// Falls back to "0" when no number has been stored yet.
		String ghabliTel = prefs.getString(
				"tel", "0");

		ActivationHelper helper = new ActivationHelper();
		Boolean registered = main.checked;
		helper.startActivation(host,
				main.deviceId, "",
				ghabliTel, "", "", "check",
				true);
		// The dialog is dismissed only after startActivation returns; if that call throws, the
		// dialog stays open.
		dialog.dismiss();
	}

}
