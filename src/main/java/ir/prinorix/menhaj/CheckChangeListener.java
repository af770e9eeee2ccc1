/*
 * Forwards each check-box change to the adapter's activity as a selection toggle, using the row
 * position stored in the box's tag.
 */
package ir.prinorix.menhaj;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{
	private final MessageListAdapter adapter;
	private final CheckBox cb;	
	CheckChangeListener(MessageListAdapter adapter, CheckBox cb) {
		super();
		this.adapter = adapter;
		this.cb = cb;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag must hold an Integer, or this cast throws.
		adapter.activity.toggleSelection((Integer)cb.getTag(), Boolean.valueOf(isChecked));
	}
	
}
