/*
 * Moves the shared Quran view to the first ayah of the previous sura, wrapping from 1 to 114; the
 * adapter supplies the Quran instance.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class PreviousSurahListener implements View.OnClickListener {
    final VerseAdapter adapter;

    PreviousSurahListener(VerseAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        if (this.adapter.quran.suraNo == 1) {
            this.adapter.quran.showAyah(114, 0);
        } else {
            this.adapter.quran.showAyah(this.adapter.quran.suraNo - 1, 0);
        }
    }
}
