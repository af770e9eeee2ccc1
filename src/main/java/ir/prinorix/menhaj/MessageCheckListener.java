/*
 * Copies a checkbox's checked state into the flagged field of the adapter item whose index the
 * checkbox tag holds.
 */
package ir.prinorix.menhaj;

import android.widget.CompoundButton;

final class MessageCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final MessageListAdapter adapter;

    MessageCheckListener(MessageListAdapter messagelistadapter) {
        super();
        adapter = messagelistadapter;
    }


    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The tag must be an Integer index into the adapter's items, or this throws.
        SelectionState selectionstate = adapter.getMessage(((Integer) compoundbutton.getTag()).intValue());
        selectionstate.flagged = flag;
    }
}
