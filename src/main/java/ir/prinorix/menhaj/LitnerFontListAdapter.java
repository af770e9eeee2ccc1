/*
 * List adapter for litner's font dialogs. Each row shows a title in the Yekan-FA typeface with a
 * subtitle under it, and the row at the selected position is marked. Rows come from two parallel
 * lists, and the inflater is kept in the static litner.inflater.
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

final class LitnerFontListAdapter extends BaseAdapter {
	final litner host;
	
	Context context;
	/**
	 * titles sets the row count and labels, and subtitles gives the second line and getItem.
	 * subtitles needs at least as many entries as titles.
	 */
	ArrayList subtitles,titles;
	Typeface typeface;
	/**
	 * The position of the marked row. It is unboxed for comparison with each position, so it must
	 * not be null.
	 */
	Integer selected;
	
	public LitnerFontListAdapter(
			litner host, Context context, ArrayList tit,
			ArrayList sub,Integer selected) {
		this.host = host;
		
		this.context = context;
		this.titles = tit;
		this.subtitles = sub;
		// Stored in the static litner.inflater and read back in getView, so every user of that
		// field shares the last inflater set.
		litner.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selected = selected;
		try {
			this.typeface = Typeface.createFromAsset(host.getAssets(),
					"Yekan-FA.ttf");
		} catch (Exception e) {
			// If the asset fails to load, the message is shown and typeface stays null for every
			// row.
			host.showMessage("1021: " + " : " + e.toString());
		}

	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int i) {
		return ((ArrayList) subtitles).get(i);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id -1, so click handlers must identify rows by position or by their
		// views.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// inflate the layout
			LayoutInflater inflater =  litner.inflater;
			v = inflater.inflate(R.layout.row_gharetha_title, null);
		}


			TextView textView = (TextView) v
					.findViewById(R.id.rowdetail_navigation_title);
			textView.setTypeface(typeface);

			TextView subText = (TextView) v
					.findViewById(R.id.rowdetail_navigation_subtitle);
			subText.setText((CharSequence) subtitles.get(position));
			// Both the background and the text are set on every call, so a recycled view never
			// keeps an earlier row's mark. The selected row gets a check mark before its title.
			if(position==selected){ v.setBackgroundResource(R.drawable.darkcolor); textView.setText("✓  \t"+titles.get(selected)); }else{v.setBackgroundResource(R.drawable.lightcolor); textView.setText(""+titles.get(position));}
			
		return v;
	}

}
