/*
 * Cancel-button handler on the dl_queues screen. It hides the progress area, puts the start label
 * back on the action button and raises BroadcastService.cancelRequested, a static flag shared with
 * that class. Any exception is shown as a toast instead of propagating.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.FrameLayout;

final class QueueCancelClickListener implements View.OnClickListener {
	final dl_queues queuesScreen;
	
	QueueCancelClickListener(dl_queues screen) {
		this.queuesScreen = screen;
	}

    @Override
    public final void onClick(View v) {
        try {
            FrameLayout downloadProgressRoot = (FrameLayout)queuesScreen.findViewById(R.id.queues_progressTopRoot);
            downloadProgressRoot.setVisibility(View.GONE);

            queuesScreen.actionLabel.setText("شروع دانلود");
            BroadcastService.cancelRequested = true;
        } catch (Exception e) {
            queuesScreen.showToast(""+e.toString());
        }
    }
}
