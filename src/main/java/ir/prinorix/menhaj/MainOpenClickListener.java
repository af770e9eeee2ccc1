/*
 * Click handler for a dialog button on litner. It starts the main activity, ignores any failure to
 * start it, and always dismisses the dialog afterwards.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class MainOpenClickListener implements View.OnClickListener {
	final litner host;
	private final Dialog dialog;

	MainOpenClickListener(litner host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		try {

			Intent intent = new Intent(host, main.class);
			host.startActivity(intent);

		} catch (Exception e) {
			
		}

		dialog.dismiss();
		
	}

}
