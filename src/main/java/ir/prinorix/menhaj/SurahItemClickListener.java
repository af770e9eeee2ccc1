/*
 * Passes taps on a surah list row to selectPage.saveSelection.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.AdapterView;

final class SurahItemClickListener implements AdapterView.OnItemClickListener {
    final selectPage pageScreen;

    SurahItemClickListener(selectPage page) {
        this.pageScreen = page;
    }

    /**
     * The long id is turned into a String and parsed with Integer.valueOf, so an id outside int
     * range would throw NumberFormatException.
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row id is used as the surah number, opened at verse 1.
        this.pageScreen.saveSelection(Integer.valueOf(String.valueOf(id)), Integer.valueOf(1));
    }
}
