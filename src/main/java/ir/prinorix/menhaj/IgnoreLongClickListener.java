/*
 * Returns true from every long press on a result item, which marks the event as consumed so no
 * further long-click handling follows.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.AdapterView;

final class IgnoreLongClickListener implements AdapterView.OnItemLongClickListener {
    final search searchScreen;

    IgnoreLongClickListener(search search) {
        this.searchScreen = search;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return true;
    }
}
