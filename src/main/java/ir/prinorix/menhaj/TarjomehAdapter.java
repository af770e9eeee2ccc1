/*
 * List adapter for the translation download screen. Three parallel lists give each row its display
 * name, item and kind, and a sparse map keyed by row position records which rows are checked.
 * getView rebinds a possibly recycled row on every call, restores its checkbox from that map, and
 * onCheckedChanged writes changes back. Rows whose kind is 2 get a delete-styled button wired to a
 * delete dialog listener instead of a plain check.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

final class TarjomehAdapter extends BaseAdapter implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	Context context;
	SparseBooleanArray checkedItems;
	LayoutInflater inflater;
	ArrayList items;
	ArrayList texts;
	ArrayList types;
	TextView titleView;
	Typeface typeface;
	final DownloadTarjomeh tarjomeh;

	TarjomehAdapter(DownloadTarjomeh tarjomeh1, Context context1, ArrayList names,
			ArrayList ids, ArrayList flags) {
		super();
		tarjomeh = tarjomeh1;
		context = context1;
		// The ids size is only a capacity hint; positions never set read as false through the get
		// default.
		checkedItems = new SparseBooleanArray(ids.size());
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = ids;
		texts = names;
		types = flags;
		// If the font asset fails to load, a toast reports the error and typeface stays null.
		try {
			typeface = Typeface.createFromAsset(tarjomeh1.getAssets(),
					"B-Nazanin.ttf");
		} catch (Exception exception) {
			tarjomeh1.showToast((new StringBuilder(
					)).append("1021:  : ").append(exception.toString()).toString());
		}
	}

	public final void toggle(int i) {
		boolean flag = !checkedItems.get(i, false);
		setChecked(i, flag);
	}

	public final void setChecked(int i, boolean flag) {
		checkedItems.put(i, flag);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		// The row position doubles as the row id.
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = inflater.inflate(R.layout.tarjomeh_row, null);
		titleView = (TextView) view.findViewById(R.id.tarjomeh_row_title);
		titleView.setTypeface(typeface);
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.tarjomeh_row_check);
		titleView.setText(new StringBuilder().append(((String) texts.get(i)).toString()).toString());
		// The tag carries the position so onCheckedChanged knows which row fired, even after the
		// view is recycled.
		checkbox.setTag(Integer.valueOf(i));
		// A recycled checkbox may still have this adapter as its listener, but its tag already
		// holds the new position, so any callback rewrites this row's own value.
		checkbox.setChecked(checkedItems.get(i, false));
		checkbox.setOnCheckedChangeListener(this);
		titleView.setOnClickListener(new TarjomehRowClickListener(
				this, checkbox, i));
		// Kind 2 marks deletable rows; any other kind uses the normal checkbox and clears a click
		// listener left over from a recycled delete row.
		if (((Integer) types.get(i)).intValue() != 2) {
			checkbox.setButtonDrawable(R.drawable.checkbox_selector);
			checkbox.setOnClickListener(null);
		} else {
			checkbox.setClickable(true);
			checkbox.setButtonDrawable(R.drawable.delete_selector);
			checkbox.setOnClickListener(new TarjomehDeleteDialogListener(
					this, i));
		}
		return view;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		checkedItems.put(((Integer) compoundbutton.getTag()).intValue(), flag);
	}
}
