/*
 * Click handler that only sets the static BroadcastService_ghary.cancelRequested flag and stops
 * nothing by itself.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class GharyCancelClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		try {
			BroadcastService_ghary.cancelRequested = true;
		} catch (Exception e) {
		}
	}
}
