package ir.prinorix.menhaj;

import android.view.View;

// Referenced classes of package ir.prinorix.menhaj:
//            DownloadGhary

final class GharyCancelClickListener implements View.OnClickListener {
	final DownloadGhary activity;

	GharyCancelClickListener(DownloadGhary activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		try {
			BroadcastService_ghary.cancelRequested = true;
		} catch (Exception e) {
		}
	}
}
