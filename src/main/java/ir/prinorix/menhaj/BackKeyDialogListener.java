/*
 * Handles key presses on a dialog shown from litner: releasing the back key starts the main
 * activity, and any failure to start it is swallowed.
 */
package ir.prinorix.menhaj;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

final class BackKeyDialogListener implements DialogInterface.OnKeyListener{
	final litner host;

	BackKeyDialogListener(litner host) {
		this.host = host;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {

		// Acts on the key's release only, so one press starts main once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

			try {

				Intent intent = new Intent(host, main.class);
				host.startActivity(intent);

			} catch (Exception e) {
				
			}

			// False is returned on both paths, so the event is never marked consumed and the
			// dialog keeps its default key handling.
			return false;
		} else
			return false;
	}
}
