package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class PlayerModeListener implements View.OnClickListener {
    final Quran quran;

    PlayerModeListener(Quran quran) {
        this.quran = quran;
    }

    /**
     * Playback stops and the left menu shows before player mode is enabled. The toast repeats the
     * player action's text in QuranMenuPickListener.
     */
    public final void onClick(View view) {
        this.quran.stopPlayback();
        this.quran.sideMenu.showLeft();
        Toast.makeText(this.quran.getApplicationContext(),
                "\u0628\u0627 \u0646\u06af\u0647 \u062f\u0627\u0634\u062a\u0646 \u0627\u0646\u06af\u0634\u062a \u0631\u0648\u064a \u0622\u064a\u0627\u062a \u067e\u062e\u0634 \u0643\u0646\u0646\u062f\u0647 \u0628\u0631\u0627\u064a \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u0645\u064a \u06af\u0631\u062f\u062f",
                5000).show();
        this.quran.enablePlayerMode();
    }
}
