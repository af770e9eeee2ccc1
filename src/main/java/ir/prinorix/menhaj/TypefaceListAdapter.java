/*
 * Adapts a list of font titles and keys into rows for a font-choice dialog, drawing each title in
 * one bundled typeface. The row at selectedIndex gets a check mark and the selected background,
 * and the others the plain one. Titles and keys must be the same length, since getCount uses
 * titles and getView reads keys at the same index.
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

final class TypefaceListAdapter extends BaseAdapter {
    final learning activity;
    Context context;
    ArrayList titles;
    ArrayList keys;
    /**
     * Index of the marked row. A value outside the list marks no row.
     */
    Integer selectedIndex;
    Typeface typeface;

    public TypefaceListAdapter(learning activity, Context context1, ArrayList titleList, ArrayList keysList, Integer itemSelected) {
        super();
        this.activity = activity;
        context = context1;
        titles = titleList;
        keys = keysList;
        // Stored in a static field of learning, so it is shared by all instances of that class.
        learning.layoutInflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedIndex = itemSelected;
        try {
            // If the asset fails to load, typeface stays null and the error is shown as a toast.
            typeface = Typeface.createFromAsset(activity.getAssets(), "Yekan-FA.ttf");
        } catch (Exception e) {
            activity.showToast("1021:  : " + e.toString());
        }
    }

    public final int getCount() {
        return titles.size();
    }

    /**
     * Returns the key, not the title, for a position.
     */
    public final Object getItem(int index) {
        return (String) keys.get(index);
    }

    public final long getItemId(int i) {
        // Every row reports the same id, -1.
        return -1L;
    }

    public final View getView(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused, so the background and text below are always reset to avoid
        // stale selection styling.
        if (convertView == null) {
            view = learning.layoutInflater.inflate(R.layout.dialog_font_item, null);
        }
        TextView textFont = (TextView) view.findViewById(R.id.titletxt);
        textFont.setTypeface(typeface);

        ((TextView) view.findViewById(R.id.keytxt)).setText((CharSequence) keys.get(index));
        if (index == selectedIndex.intValue()) {
            view.setBackgroundResource(R.drawable.list_item_delete_selected_background);
            // Only the selected row gets the check mark and tab before its title.
            textFont.setText("\u2713  \t" + (String) titles.get(selectedIndex.intValue()));
        } else {
            view.setBackgroundResource(R.drawable.list_item_delete_background);
            textFont.setText("" + (String) titles.get(index));
        }
        return view;
    }
}
