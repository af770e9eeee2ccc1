/*
 * Reruns the search after every edit of searchInput. afterTextChanged resets selectedPosition to
 * -1 so no row from the old results stays highlighted, then passes the trimmed text to
 * performSearch.
 */
package ir.prinorix.menhaj;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final search searchScreen;

    SearchTextWatcher(search search) {
        this.searchScreen = search;
    }

    public final void afterTextChanged(Editable s) {
        this.searchScreen.selectedPosition = Integer.valueOf(-1);
        this.searchScreen.performSearch(this.searchScreen.searchInput.getText().toString().trim());
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
