package ir.prinorix.menhaj;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{
	private final MessageListAdapter k;
	private final CheckBox cb;	
	CheckChangeListener(MessageListAdapter k, CheckBox cb) {
		super();
		this.k = k;
		this.cb = cb;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox's tag must be an Integer when the change fires. It is read at event time,
		// not captured when the listener is built.
		k.activity.toggleSelection((Integer)cb.getTag(), Boolean.valueOf(isChecked));
	}
	
}
