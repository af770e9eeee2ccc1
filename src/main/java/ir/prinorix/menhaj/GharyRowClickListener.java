/*
 * Click handler for a list row, built with that row's checkbox, its position and the
 * CheckableListAdapter whose checkedStates it reads.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

/**
 * Row click handler that forwards to the checkbox at one list position and sets its checked state
 * from the host's stored state.
 */
final class GharyRowClickListener implements View.OnClickListener {
    final CheckableListAdapter host;
    private final int position;
    private final CheckBox checkBox;

    GharyRowClickListener(CheckableListAdapter host, CheckBox checkBox, int position) {
        this.host = host;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Runs the checkbox's own click listener first; the state is then set to the opposite of
        // the host's stored value, so an unknown position ends up checked.
        checkBox.callOnClick();
        // The stored state is read after callOnClick, so any change that listener makes to
        // checkedStates is already seen here. Example: stored true gives unchecked, while stored
        // false or a missing entry gives checked.
        if (host.checkedStates.get(position, false)) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }
}
