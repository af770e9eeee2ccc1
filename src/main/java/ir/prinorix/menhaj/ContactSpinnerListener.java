/*
 * Spinner handler that stores the selected item in the static contact_us.defaultTitle. The items
 * must be Strings or the cast throws. When the selection is cleared, the last title stays in
 * place.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.AdapterView;

final class ContactSpinnerListener
        implements AdapterView.OnItemSelectedListener {
    final contact_us contactActivity;

    ContactSpinnerListener(contact_us contactActivity) {
        this.contactActivity = contactActivity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        contact_us.defaultTitle = (String) parent.getItemAtPosition(pos);
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
