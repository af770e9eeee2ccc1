package ir.prinorix.menhaj;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

final class BackKeyListener4 implements DialogInterface.OnKeyListener {
	final DownloadGhary activity;
	BackKeyListener4(DownloadGhary activity) {
		this.activity = activity;
	}
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	try {
        		BroadcastService_ghary.delayEnabled = true;
        		Intent intent = new Intent(activity, Quran.class);
				activity.startActivity(intent);
        	}
        	catch (Exception e) {}
        }
        return false;
    }
}
