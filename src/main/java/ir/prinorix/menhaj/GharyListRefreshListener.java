/*
 * Click handler that calls startUpdate(true) on the DownloadGhary it was built with; all refresh
 * work happens there.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class GharyListRefreshListener implements View.OnClickListener {
	final DownloadGhary activity;

	GharyListRefreshListener(DownloadGhary activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.startUpdate(true);
	}
}
