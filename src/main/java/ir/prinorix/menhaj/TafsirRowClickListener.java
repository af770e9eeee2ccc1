/*
 * Holds one row's CheckBox and position, and reads the adapter's checkedStates to decide which way
 * to flip.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

/**
 * Makes a tap on the row text act like a tap on its checkbox.
 */
final class TafsirRowClickListener
    implements android.view.View.OnClickListener
{
    final TafsirListAdapter adapter;
    private final CheckBox checkBox;
    private final int position;

    TafsirRowClickListener(TafsirListAdapter tafsirlistadapter, CheckBox checkbox, int i)
    {
        super();
        adapter = tafsirlistadapter;
        checkBox = checkbox;
        // position must index checkedStates. A missing key reads as false, so the first tap checks
        // the box.
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        // callOnClick runs only the checkbox's OnClickListener, such as the delete confirmation,
        // without toggling it.
        checkBox.callOnClick();
        // Flips the state. setChecked then updates checkedStates through onCheckedChanged.
        if (adapter.checkedStates.get(position, false))
        {
            // setChecked fires onCheckedChanged only when the state actually changes. If the box
            // already shows the new state, checkedStates is not updated.
            checkBox.setChecked(false);
        } else
        {
            checkBox.setChecked(true);
        }
    }
}
