/*
 * Key listener for a DownloadGhary dialog. Releasing Back sets BroadcastService_ghary.delayEnabled
 * and opens the Quran activity, and any exception is swallowed.
 */
package ir.prinorix.menhaj;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

final class GharyProgressBackKeyListener implements DialogInterface.OnKeyListener {
	final DownloadGhary activity;
	GharyProgressBackKeyListener(DownloadGhary activity) {
		this.activity = activity;
	}
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        // Down and up both arrive while the dialog stays open; Quran opens once, on the up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
        	try {
        		// The flag is set before startActivity, so it stays set even if starting Quran
        		// fails.
        		BroadcastService_ghary.delayEnabled = true;
        		Intent intent = new Intent(activity, Quran.class);
				activity.startActivity(intent);
        	}
        	catch (Exception e) {}
        }
        // Returning false leaves the key to the dialog's normal handling as well.
        return false;
    }
}
