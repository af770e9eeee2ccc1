/*
 * Click handler for a dialog on main. It starts webpage_talabeh, swallows any failure to start it,
 * and dismisses the dialog in either case.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class OpenWebpageClickListener implements View.OnClickListener{
	final main host;
	private final Dialog dialog;
	
	OpenWebpageClickListener(main host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	public final void onClick(View view){
		try {

			Intent intent = new Intent(host, webpage_talabeh.class);
			host.startActivity(intent);

		} catch (Exception e) {
			
		}

		dialog.dismiss();
		
		
	}
		
	
}
