/*
 * Confirm handler of a playback dialog. It resets both repeat counters to 1, sets playbackStarted,
 * starts audio at playStartSurah and playStartAyah, shows that ayah, then dismisses the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class StartPlaybackListener implements View.OnClickListener {
    final Quran quran;
    private final Dialog dialog;

    StartPlaybackListener(Quran quran, Dialog dialog) {
        this.quran = quran;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.quran.ayahRepeatCounter = 1;
        this.quran.rangeRepeatCounter = 1;
        this.quran.playbackStarted = true;
        Quran.playFrom(this.quran, this.quran.playStartSurah, this.quran.playStartAyah);
        // showAyah takes the ayah minus one, while playFrom above got the unshifted value.
        this.quran.showAyah(this.quran.playStartSurah, this.quran.playStartAyah - 1);
        this.dialog.dismiss();
    }
}
