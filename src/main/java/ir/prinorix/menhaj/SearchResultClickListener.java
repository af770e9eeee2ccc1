/*
 * Handles taps on search results. Rows with a negative id act as commands: -4 and -5 switch
 * prefixMatch off or on and run the search again, while -2 and -3 rewrite the query text. Other
 * rows are highlighted in green and opened through showLoghat with their id. The old highlight is
 * located through lastIndex and the list's visible children, and selectedPosition is kept in step
 * with the highlight so SearchResultAdapter draws it the same way on redraw.
 */
package ir.prinorix.menhaj;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final search searchScreen;

    SearchResultClickListener(search search) {
        this.searchScreen = search;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // Negative ids are command rows rather than search results
            if (((Integer) this.searchScreen.resultIds.get(position)).intValue() < 0) {
                // selectedPosition is reset before searching so that no stale row is drawn as
                // selected in the new results.
                if (((Integer) this.searchScreen.resultIds.get(position)).intValue() == -4) {
                    this.searchScreen.prefixMatch = false;
                    this.searchScreen.selectedPosition = Integer.valueOf(-1);
                    this.searchScreen.performSearch(this.searchScreen.searchInput.getText().toString().trim());
                    return;
                } else if (((Integer) this.searchScreen.resultIds.get(position)).intValue() == -5) {
                    this.searchScreen.prefixMatch = true;
                    this.searchScreen.selectedPosition = Integer.valueOf(-1);
                    this.searchScreen.performSearch(this.searchScreen.searchInput.getText().toString().trim());
                    return;
                } else if (((Integer) this.searchScreen.resultIds.get(position)).intValue() == -2) {
                    this.searchScreen.selectedPosition = Integer.valueOf(-1);
                    search search = this.searchScreen;
                    // A fixed two-character prefix is added in front of the trimmed query. The
                    // method then returns without calling performSearch itself.
                    search.searchInput.setText("ال" + this.searchScreen.searchInput.getText().toString().trim());
                    return;
                } else if (((Integer) this.searchScreen.resultIds.get(position)).intValue() == -3) {
                    this.searchScreen.selectedPosition = Integer.valueOf(-1);
                    String query = this.searchScreen.searchInput.getText().toString().trim();
                    // Only a query of at least three characters loses its first two, for example
                    // five characters become the last three. Shorter queries are left unchanged.
                    if (query.length() >= 3) {
                        this.searchScreen.searchInput.setText(query.substring(2));
                        return;
                    }
                    return;
                } else if (((Integer) this.searchScreen.resultIds.get(position)).intValue() == -3) {
                    this.searchScreen.prefixMatch = false;
                    this.searchScreen.performSearch(this.searchScreen.searchInput.getText().toString().trim());
                }
            }
            // Negative ids not handled above fall through to here and are treated like ordinary
            // rows.
            if (this.searchScreen.selectedPosition.intValue() >= 0) {
                if (this.searchScreen.lastIndex.intValue() % 2 == 1) {
                    search.logMessage("oldselectedIndex=" + this.searchScreen.lastIndex);
                    // getChildAt counts only the rows on screen, so the absolute lastIndex is
                    // converted by subtracting the first visible position. If that row is not on
                    // screen, getChildAt returns null and the exception is logged by the catch
                    // below.
                    this.searchScreen.resultList.getChildAt(this.searchScreen.lastIndex - this.searchScreen.resultList.getFirstVisiblePosition()).setBackgroundColor(Color.rgb(230, 246, 253));
                } else {
                    this.searchScreen.resultList.getChildAt(this.searchScreen.lastIndex - this.searchScreen.resultList.getFirstVisiblePosition()).setBackgroundColor(Color.rgb(255, 255, 255));
                }
            }
        } catch (Exception e) {
            search.logMessage(e.toString());
        }
        // The green matches the adapter's selected-row color, and storing selectedPosition keeps
        // the highlight when rows are redrawn or recycled.
        view.setBackgroundColor(Color.rgb(206, 250, 135));
        this.searchScreen.lastIndex = Integer.valueOf(position);
        this.searchScreen.selectedPosition = Integer.valueOf(position);
        // The id is passed as a string and the first argument as empty. This also runs for command
        // rows that did not return early.
        this.searchScreen.showLoghat("", ((Integer) this.searchScreen.resultIds.get(position)).toString());
    }
}
