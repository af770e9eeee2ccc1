/*
 * Stops any playback and shows the left side-menu view before handing the activity to
 * Quran.showPlayer.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ShowPlayerListener implements View.OnClickListener {
    final Quran quran;

    ShowPlayerListener(Quran quran) {
        this.quran = quran;
    }

    public final void onClick(View view) {
        this.quran.stopPlayback();
        this.quran.sideMenu.showLeft();
        Quran.showPlayer(this.quran);
    }
}
