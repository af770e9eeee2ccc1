/*
 * Moves the shared Quran view to the first ayah of the next sura, wrapping from 114 back to 1; the
 * adapter supplies the Quran instance.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class NextSurahListener implements View.OnClickListener {
    final VerseAdapter adapter;

    NextSurahListener(VerseAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        if (this.adapter.quran.suraNo == 114) {
            this.adapter.quran.showAyah(1, 0);
        } else {
            this.adapter.quran.showAyah(this.adapter.quran.suraNo + 1, 0);
        }
    }
}
