/*
 * Opens valida with the regbyserial extra set to true, then dismisses the dialog. A failure to
 * start the activity propagates and leaves the dialog open.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class ValidateBySerialClickListener implements View.OnClickListener{
	final main host;
	private final Dialog dialog;
	
	ValidateBySerialClickListener(main host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(host, valida.class);
		intent.putExtra("regbyserial", true);
		host.startActivity(intent);
	  dialog.dismiss();
	}
		
		
	
}
