/*
 * Passes each broadcast it receives, together with the DownloadTafsir it was built for, to
 * DownloadTafsir.handleProgressBroadcast.
 */
package ir.prinorix.menhaj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TafsirProgressReceiver extends BroadcastReceiver {
	final DownloadTafsir tafsir;

	TafsirProgressReceiver(DownloadTafsir tafsir) {
		this.tafsir = tafsir;
	}

	@Override
	public final void onReceive(Context context, Intent i) {
		DownloadTafsir.handleProgressBroadcast(tafsir, i);
	}
}
