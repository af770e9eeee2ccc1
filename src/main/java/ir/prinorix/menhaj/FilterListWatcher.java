/*
 * Filters the list in surahListView as the user types. Each edit normalizes the query, collects
 * the names and numbers whose search key contains it into selectPage's filtered lists, and
 * installs a new SurahAdapter over them. An empty query shows the full lists again.
 */
package ir.prinorix.menhaj;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

final class FilterListWatcher implements TextWatcher {
    final selectPage pageScreen;
    private final EditText editText;

    FilterListWatcher(selectPage page, EditText editText2) {
        this.pageScreen = page;
        this.editText = editText2;
    }

    public final void afterTextChanged(Editable s) {
        // The query is lowercased and passed through normalizeArabic so that it is compared in the
        // same form as the search keys.
        String query = this.editText.getText().toString().trim().toLowerCase(Locale.getDefault());
        String query2 = selectPage.normalizeArabic(query);
        // Both filtered lists are cleared on every edit so results from the previous query do not
        // pile up.
        this.pageScreen.filteredSurahNames.clear();
        this.pageScreen.filteredSurahNumbers.clear();
        if (query2.length() != 0) {
            // The loop covers a fixed 114 indices, so surahSearchKeys, surahNames and surahNumbers
            // must each hold at least 114 entries.
            for (int iname = 0; iname < 114; iname++) {
                // This is a substring test, so a query matches a key anywhere inside it, not only
                // at its start.
                if (((String) this.pageScreen.surahSearchKeys.get(iname)).contains(query2)) {
                    this.pageScreen.filteredSurahNames.add((String) this.pageScreen.surahNames.get(iname));
                    this.pageScreen.filteredSurahNumbers.add((String) this.pageScreen.surahNumbers.get(iname));
                }
            }
            // A new adapter is built on each edit, and selectedSurah is passed through to it.
            this.pageScreen.surahListView.setAdapter(new SurahAdapter(this.pageScreen, this.pageScreen.getApplicationContext(), this.pageScreen.filteredSurahNumbers, this.pageScreen.filteredSurahNames, this.pageScreen.selectedSurah));
            return;
        }
        this.pageScreen.surahListView.setAdapter(new SurahAdapter(this.pageScreen, this.pageScreen.getApplicationContext(), this.pageScreen.surahNumbers, this.pageScreen.surahNames, this.pageScreen.selectedSurah));
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
