/*
 * Adapts a list of String[] rows for WordLookup. Element 0 is a numeric id, element 1 a caption in
 * the primary font, and element 2 a sub-caption in the secondary font, passed through
 * ArabicShaper.shape first. The constructor sets the shared WordLookup.inflater that getView uses.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class StringRowAdapter extends BaseAdapter {
		Context context;
		ArrayList rows;

		public StringRowAdapter(WordLookup lookup, Context context, ArrayList rows) {
			this.owner = lookup;
			this.context = context;
			this.rows = rows;
			WordLookup.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return this.rows.size();
		}

		@Override
		public Object getItem(int position) {
			String[] r = (String[]) this.rows.get(position);
			return r;
		}

		@Override
		public long getItemId(int position) {
			String[] r = (String[]) this.rows.get(position);
			// The row id is parsed from element 0, so row {"12", ...} yields id 12. A non-numeric
			// element 0 throws NumberFormatException.
			int i = Integer.valueOf(r[0]).intValue();
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Recycled views are reused, so every field is set again on each call to clear the
			// previous row's values.
			if (convertView == null) {
				view = WordLookup.inflater.inflate(R.layout.primary_item, null);
			} else {
				view = convertView;
			}
			
			((TextView) view.findViewById(R.id.txtCaption)).setTypeface(owner.primaryFont);
			((TextView) view.findViewById(R.id.txtSubCaption)).setTypeface(owner.secondaryFont);
			((TextView) view.findViewById(R.id.txtCaption)).setText(((String[]) this.rows.get(position))[1]);
			((TextView) view.findViewById(R.id.txtSubCaption)).setText(ArabicShaper.shape(((String[]) this.rows.get(position))[2]));
			return view;
		}
		
		final WordLookup owner;
	}
