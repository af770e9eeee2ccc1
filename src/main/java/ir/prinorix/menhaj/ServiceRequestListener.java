package ir.prinorix.menhaj;

import android.view.View;

final class ServiceRequestListener implements View.OnClickListener {
	final DownloadGhary activity;

	ServiceRequestListener(DownloadGhary activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.startUpdate(true);
	}
}
