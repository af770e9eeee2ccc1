/*
 * Forwards every click on the view it is attached to to Dodghary.showGharySelector, using the
 * Dodghary given at construction.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class GharySelectorClickListener implements View.OnClickListener {
    final Dodghary host;

    GharySelectorClickListener(Dodghary dodghary) {
        this.host = dodghary;
    }

    /**
     * Only delegates to the host; the clicked view is ignored.
     */
    public final void onClick(View buttonView) {
        this.host.showGharySelector();
    }
}
