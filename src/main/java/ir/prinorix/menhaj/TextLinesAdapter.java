/*
 * Shows one list row per element of a string array. Each row uses the font loaded once from the
 * owner's fontName in the constructor, and the owner's current fontSize and lineHeight. The
 * constructor also sets the shared tafsir.inflater that getView relies on.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

final class TextLinesAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return lines.length;
		}
		
		@Override
		public Object getItem(int position) {
			return lines[position];
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call, ignoring convertView, so each redraw picks
			// up the current fontSize and lineHeight.
			View view = tafsir.inflater.inflate(R.layout.mainitem, null);
			TextView txtSpannable = (TextView) view.findViewById(R.id.txtText);
			txtSpannable.setPadding(5, 5, 15, 5);
			txtSpannable.setTypeface(font);
			txtSpannable.setTextSize(owner.fontSize);
			// lineHeight is used both as extra pixels and as a multiplier: with lineHeight 2, each
			// line is twice the normal height plus 2 px.
			txtSpannable.setLineSpacing((float) owner.lineHeight,
					(float) owner.lineHeight);
			txtSpannable.setText(lines[position]);
			
			return view;
		}
		
		final tafsir owner;
		Context context;
		String lines[];
		Typeface font;
		int lineCount;
		int hEnd;
		int hStart;

		public TextLinesAdapter(tafsir tafsir, Context context, String lines1[]) {
			super();
			lineCount = 0;
			hStart = 0;
			hEnd = 0;
			owner = tafsir;
			this.context = context;
			lines = lines1;
			
			try {
				// The font is read from fontName only here, so a font change takes effect through
				// a new adapter.
				font = Typeface.createFromAsset(tafsir.getAssets(),
						tafsir.fontName);
			} catch (Exception e) {
				// On failure, font stays null and the rows keep whatever typeface the layout gives
				// them.
				Toast.makeText(tafsir.getApplicationContext(),
						"fontCatch:" + e.toString(), 5000).show();
			}
			tafsir.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
