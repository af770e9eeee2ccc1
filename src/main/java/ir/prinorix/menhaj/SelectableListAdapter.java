/*
 * Adapts two parallel lists for a selectable list dialog. items holds the labels shown in each
 * row's checkbox view. values holds the text shown in the fontName view, which getItem returns.
 * The row whose position equals selected gets the menu_border background and a leading check mark.
 * The constructor sets the shared tafsir.inflater that getView uses, so the adapter must be built
 * before rows are drawn.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class SelectableListAdapter extends BaseAdapter {
		Context context;
		/**
		 * Row position to mark, counted from 0, not an id.
		 */
		int selected;
		Typeface font;
		ArrayList items;
		ArrayList values;

		public SelectableListAdapter(tafsir tafsir, Context context,
				ArrayList items1, ArrayList values1, int selectedMode) {
			owner = tafsir;
			this.context = context;
			items = items1;
			values = values1;
			tafsir.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			selected = selectedMode;
			try {
				font = Typeface.createFromAsset(tafsir.getAssets(),
						"Yekan-FA.ttf");
			} catch (Exception e) {
				// On failure, font stays null and the rows keep whatever typeface the layout gives
				// them.
				tafsir.showToast("1021:  : " + e.toString());
			}
		}
		
		@Override
		public int getCount() {
			// The count comes from items, so values must be at least as long, or getView throws on
			// values.get(position).
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return (String) values.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports the same id, so click handlers must go by position or view text.
			return -1L;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null)
				view = tafsir.inflater.inflate(
						R.layout.selectabletextlistitem, null);
			else
				view = convertView;
			((TextView) view.findViewById(R.id.checkbox)).setTypeface(font);
			((TextView) view.findViewById(R.id.fontName))
					.setText((CharSequence) values.get(position));
			// For example, with selected 2 the third row reads the check mark, two spaces and a
			// tab, then items.get(2); other rows show their label alone.
			if (position == selected) {
				view.setBackgroundResource(R.drawable.menu_border);
				((TextView) view.findViewById(R.id.checkbox))
						.setText((new StringBuilder()).append("\u2713  \t")
								.append((String) items.get(selected))
								.toString());
			} else {
				view.setBackgroundResource(R.drawable.menu_border2);
				((TextView) view.findViewById(R.id.checkbox))
						.setText((new StringBuilder()).append(
								(String) items.get(position)).toString());
			}
			return view;
		}
		
		final tafsir owner;
	}
