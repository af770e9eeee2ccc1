package ir.prinorix.menhaj;

import android.view.View;

final class HostActionClickListener implements View.OnClickListener {
    final Dodghary host;

    HostActionClickListener(Dodghary dodghary) {
        this.host = dodghary;
    }

    /**
     * Only delegates to the host; the clicked view is ignored.
     */
    public final void onClick(View buttonView) {
        this.host.showGharySelector();
    }
}
