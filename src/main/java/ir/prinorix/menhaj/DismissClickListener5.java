package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener5 implements View.OnClickListener{
	final messagebox_us host;
	private final Dialog dialog;
	
	DismissClickListener5(messagebox_us host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
		
		
	
}
