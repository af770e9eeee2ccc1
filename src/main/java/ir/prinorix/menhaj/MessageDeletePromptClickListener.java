/*
 * Forwards a click to host.confirmDelete on the messagebox_us screen; the host decides what
 * follows.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class MessageDeletePromptClickListener implements View.OnClickListener{
	final messagebox_us host;

	MessageDeletePromptClickListener(messagebox_us host) {
		this.host = host;
	}

	public final void onClick(View view) {
		host.confirmDelete();
	}
	
}
