/*
 * Stops playback and shows the left side-menu view; the reset and player listeners begin with
 * these same two steps.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class StopPlaybackListener implements View.OnClickListener {
    final Quran quran;

    StopPlaybackListener(Quran quran) {
        this.quran = quran;
    }

    public final void onClick(View view) {
        this.quran.stopPlayback();
        this.quran.sideMenu.showLeft();
    }
}
