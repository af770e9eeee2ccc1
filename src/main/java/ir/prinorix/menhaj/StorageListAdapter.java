/*
 * Feeds the storage picker list: row pos shows the label at pos as its title, and getItem returns
 * the path at pos. The constructor sets StoragePathManager's static inflater, which getView needs.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class StorageListAdapter extends BaseAdapter {
	final StoragePathManager picker;
	
	Context context;
	ArrayList labels;
	ArrayList paths;
	
	public StorageListAdapter(StoragePathManager picker, Context c, ArrayList labels,
			ArrayList paths) {
		super();
		this.picker = picker;
		this.context = c;
		this.labels = labels;
		this.paths = paths;
		
		StoragePathManager.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final int getCount() {
		// Row count follows labels, so paths must hold at least as many entries or getItem throws.
		return labels.size();
	}

	public final Object getItem(int pos) {
		return paths.get(pos);
	}

	public final long getItemId(int pos) {
		// IDs are one-based, e.g. position 0 gives ID 1.
		return pos + 1;
	}

	public final View getView(int pos, View v, ViewGroup parent) {
		if (v == null) {
			// Inflates a row only when no recycled view is passed in; a reused view just gets its
			// title replaced.
			v = StoragePathManager.inflater.inflate(R.layout.list_row, null);
		}

		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText((String) labels.get(pos));

		return v;
	}
}
