/*
 * Fills the chapter list. Each row shows the one-based chapter number in local digits, the chapter
 * text from items, and one of two header images chosen by chapter number. Rows are inflated from
 * row_message through the static Quran.inflater that the constructor sets, and a given convertView
 * is reused. The row at selectedPosition is marked selected.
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

final class VerseListAdapter extends BaseAdapter {
	final Quran quran;
	Context context;
	ArrayList items;
	Integer selectedPosition;

	public VerseListAdapter(Quran quran, Context context, ArrayList items,
			Integer selectedPosition) {
		super();
		this.quran = quran;
		this.context = context;
		this.items = items;
		// Sets the shared static Quran.inflater, which getView uses, so an adapter must be
		// built before any row is drawn.
		Quran.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedPosition = selectedPosition;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// items is a raw list, so an entry that is not a String makes this cast throw
		// ClassCastException.
		return (String) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are one-based and match the number shown on the row, so position 0 has id 1.
		return position + 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = Quran.inflater.inflate(R.layout.row_message,
					null);
		}

		((TextView) convertView.findViewById(R.id.textInfo)).setText(quran
				.toLocalDigits(position + 1));

		((TextView) convertView.findViewById(R.id.textMessage))
				.setText((CharSequence) items.get(position));

		// Mixing | and || does not change the result, because every operand is a comparison with
		// no side effects. For example, position 1 gives chapter 2, which is listed, so that row
		// gets bismi39.
		boolean bismi;

		// Chapter numbers that are shown with the bismi39 header image
		bismi = position + 1 == 110 || position + 1 == 2
				|| position + 1 == 8 || position + 1 == 9 || position + 1 == 13
				|| position + 1 == 22 || position + 1 == 33 || position + 1 == 24
				| position + 1 == 3 | position + 1 == 4 | position + 1 == 5
				| position + 1 == 47 | position + 1 == 48 || position + 1 == 49
				| position + 1 == 55 | position + 1 == 57 || position + 1 == 58
				| position + 1 == 59 | position + 1 == 60 || position + 1 == 61
				| position + 1 == 62 | position + 1 == 63 || position + 1 == 64
				| position + 1 == 65 | position + 1 == 66 || position + 1 == 76
				| position + 1 == 98 | position + 1 == 99;

		if (bismi) {
			((ImageView) convertView.findViewById(R.id.imageViewbismi))
					.setImageResource(R.drawable.bismi39);

		} else {
			((ImageView) convertView.findViewById(R.id.imageViewbismi))
					.setImageResource(R.drawable.bismi338);
		}

		// selectedPosition is unboxed to int here, so this compares values rather than Integer
		// identity.
		if (selectedPosition == position) {
			convertView.setSelected(true);
		}

		return convertView;
	}

}
