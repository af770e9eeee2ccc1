/*
 * Opens valida with the regbyserial extra set to false, then dismisses the dialog. A failure to
 * start the activity propagates and leaves the dialog open.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class ValidateByPhoneClickListener implements View.OnClickListener{
	final main host;
	private final Dialog dialog;
	
	ValidateByPhoneClickListener(main host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(host, valida.class);
		intent.putExtra("regbyserial", false);
		host.startActivity(intent);
	  dialog.dismiss();
	}
		
		
	
}
