package ir.prinorix.menhaj;

import android.view.View;

final class ReloadClickListener2 implements View.OnClickListener{
	final messagebox_us host;

	ReloadClickListener2(messagebox_us host) {
		this.host = host;
	}

	public final void onClick(View view) {
		host.confirmDelete();
	}
	
}
