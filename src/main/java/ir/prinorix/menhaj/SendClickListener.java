/*
 * On click, builds a PushMessageStore for the message box and calls refresh(true) on it; nothing
 * else is changed here.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class SendClickListener implements View.OnClickListener{
	final messagebox_us host;

	SendClickListener(messagebox_us host) {
		this.host = host;
	}

	public final void onClick(View view) {
		PushMessageStore pushMessageStore = new PushMessageStore(host);
		pushMessageStore.refresh(true);
	}
	
}
