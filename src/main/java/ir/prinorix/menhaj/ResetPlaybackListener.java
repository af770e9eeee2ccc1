/*
 * On one click, stops audio, returns the side menu to its left view, then calls resetPlayback, in
 * that order.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ResetPlaybackListener implements View.OnClickListener {
    final Quran quran;

    ResetPlaybackListener(Quran quran) {
        this.quran = quran;
    }

    public final void onClick(View view) {
        this.quran.stopPlayback();
        this.quran.sideMenu.showLeft();
        this.quran.resetPlayback();
    }
}
