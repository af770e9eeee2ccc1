/*
 * Click handler that leaves the Quran screen for the tafsir activity, with playback stopped first.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class QuranOpenTafsirListener
        implements View.OnClickListener {
    final Quran quran;

    QuranOpenTafsirListener(Quran quran) {
        this.quran = quran;
    }

    public final void onClick(View v) {
        // Stops playback before the tafsir screen opens; if the launch throws, a support message
        // is shown instead.
        this.quran.prepareToLeave();
        this.quran.player.stop();
        // prepareToLeave and player.stop run outside the try, so their exceptions are not caught
        // here; only the intent creation and startActivity are covered.
        try {
            Intent intent;
            intent = new Intent(this.quran, tafsir.class);
            this.quran.startActivity(intent);
        } catch (Exception ee) {
            Quran.showMessage(this.quran, "نمایش تفسیر با مشکل مواجه شد\nلطفا به بخش پشتیبانی گزارش دهید");
        }
    }
}
