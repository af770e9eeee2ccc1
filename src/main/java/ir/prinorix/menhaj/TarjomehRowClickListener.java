/*
 * Row text click handler in TarjomehAdapter. It forwards to the row's CheckBox and flips it
 * according to the adapter's checkedItems.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

final class TarjomehRowClickListener implements View.OnClickListener {
	final TarjomehAdapter adapter;
	private final CheckBox checkBox;
	private final int position;

	TarjomehRowClickListener(
			TarjomehAdapter tarjomehadapter, CheckBox checkbox, int i) {
		adapter = tarjomehadapter;
		checkBox = checkbox;
		// position indexes checkedItems. A missing entry reads as false, so the first tap checks
		// the box.
		position = i;
	}

	/**
	 * callOnClick runs only the checkbox click listener, so type 2 rows also open the delete
	 * dialog.
	 */
	public final void onClick(View view) {
		checkBox.callOnClick();
		// The stored state decides the flip, and onCheckedChanged then records the new value.
		if (adapter.checkedItems.get(position, false))
			checkBox.setChecked(false);
		else
			checkBox.setChecked(true);
	}
}
