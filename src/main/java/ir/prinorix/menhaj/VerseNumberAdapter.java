/*
 * Builds the sura picker rows. Each row shows its 1-based number in Persian digits from
 * owner.toPersianDigits, its name from items, and a red or blue dot chosen by that number. The row
 * whose number equals selected is marked selected. The constructor sets the shared tafsir.inflater
 * that getView uses.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists sura names with numbers starting at 1; selected is a sura number, so it is compared with position + 1.
 */
final class VerseNumberAdapter extends BaseAdapter {
		Context context;
		/**
		 * A sura number counted from 1; getView unboxes it, so it must not be null.
		 */
		Integer selected;
		ArrayList items;
		
		@Override
		public int getCount() {
			return items.size();
		}

		
		@Override
		public Object getItem(int position) {
			return (String) items.get(position);
		}

		
		@Override
		public long getItemId(int position) {
			// The id equals the shown sura number, so position 0 gives id 1.
			return position + 1;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Views are reused, so the number, name and icon are overwritten on every call.
			if (convertView == null)
				view = tafsir.inflater
						.inflate(R.layout.versespinneritem, null);
			else
				view = convertView;
			((TextView) view.findViewById(R.id.suraNo))
					.setText(owner.toPersianDigits(position + 1));
			((TextView) view.findViewById(R.id.suraName))
					.setText((CharSequence) items.get(position));
			 
			// listed sura numbers get the red dot, all others the blue one
			if (position + 1 == 110 | position + 1 == 2 | position + 1 == 3
					| position + 1 == 4 | position + 1 == 5
					| position + 1 == 8 | position + 1 == 9
					| position + 1 == 13 | position + 1 == 22
					| position + 1 == 24 | position + 1 == 33
					| position + 1 == 47 | position + 1 == 48
					| position + 1 == 49 | position + 1 == 55
					| position + 1 == 57 | position + 1 == 58
					| position + 1 == 59 | position + 1 == 60
					| position + 1 == 61 | position + 1 == 62
					| position + 1 == 63 | position + 1 == 64
					| position + 1 == 65 | position + 1 == 66
					| position + 1 == 76 | position + 1 == 98
					| position + 1 == 99)
				((ImageView) view.findViewById(R.id.imgIcon))
						.setImageResource(R.drawable.reddot);
			else
				((ImageView) view.findViewById(R.id.imgIcon))
						.setImageResource(R.drawable.bluedot);
			// For example, with selected 36 the row at position 35 is flagged. This call only sets
			// the flag to true and never clears it on other rows.
			if (selected.intValue() == position + 1)
				view.setSelected(true);
			return view;
		}
		
		final tafsir owner;

		/**
		 * selected1 is the current sura number; ShowListDialogListener passes owner.savedSid.
		 */
		public VerseNumberAdapter(tafsir tafsir, Context context,
				ArrayList items1, Integer selected1) {
			super();
			owner = tafsir;
			this.context = context;
			items = items1;
			tafsir.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			selected = selected1;
		}
	}
