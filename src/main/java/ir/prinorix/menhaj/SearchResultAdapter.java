/*
 * Renders search result rows for the search screen. ids and labels are parallel lists indexed by
 * position, with count and item ids taken from ids and text from labels. A negative id marks a
 * command row drawn in secondaryTypeface, while other rows use textTypeface. Rows alternate
 * between two background colors, and the row at searchScreen.selectedPosition is drawn green. The
 * constructor stores the inflater and loads both typefaces onto the search screen, where getView
 * reads them.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class SearchResultAdapter extends BaseAdapter {
    final search searchScreen;
    Context context;
    /**
     * These hold Integer values that are cast on read. labels must be at least as long as ids,
     * because getView indexes labels by the same positions.
     */
    ArrayList ids;
    ArrayList labels;

    public SearchResultAdapter(search search, Context c, ArrayList ids2, ArrayList labels2) {
        this.searchScreen = search;
        this.context = c;
        this.ids = ids2;
        this.labels = labels2;
        // inflater is reached through the class name in getView, so it is shared by all search
        // screens. Each new adapter loads both font files from assets again.
        search.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        search.textTypeface = Typeface.createFromAsset(this.searchScreen.getAssets(), this.searchScreen.primaryFontFile);
        search.secondaryTypeface = Typeface.createFromAsset(this.searchScreen.getAssets(), this.searchScreen.secondaryFontFile);
    }

    public final int getCount() {
        return this.ids.size();
    }

    public final Object getItem(int position) {
        return (String) this.labels.get(position);
    }

    /**
     * The row's id is returned here, so item click callbacks receive the ids entry and not the
     * position.
     */
    public final long getItemId(int position) {
        return ((Integer) this.ids.get(position)).intValue();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View headerRow;
        // A recycled row is reused, and every visual property below is reset on it so it carries
        // nothing over from its earlier position.
        if (convertView == null) {
            headerRow = search.inflater.inflate(R.layout.search_result_row, null);
        } else {
            headerRow = convertView;
        }
        TextView txtTitle = (TextView) headerRow.findViewById(R.id.search_row_title);
        txtTitle.setText((CharSequence) this.labels.get(position));
        if (((Integer) this.ids.get(position)).intValue() < 0) {
            txtTitle.setTypeface(this.searchScreen.secondaryTypeface);
        } else {
            txtTitle.setTypeface(this.searchScreen.textTypeface);
        }
        txtTitle.setTextSize((float) this.searchScreen.fontSize.intValue());
        // The same value is used as both the extra spacing and the multiplier.
        txtTitle.setLineSpacing((float) this.searchScreen.lineSpacing, (float) this.searchScreen.lineSpacing);
        // Odd positions get light blue and even positions white. The click listener restores these
        // same colors when a selection moves.
        if (position % 2 == 1) {
            headerRow.setBackgroundColor(Color.rgb(230, 246, 253));
        } else {
            headerRow.setBackgroundColor(Color.rgb(255, 255, 255));
        }
        // A selectedPosition of -1 matches no row, so nothing is highlighted.
        if (position == this.searchScreen.selectedPosition.intValue()) {
            headerRow.setBackgroundColor(Color.rgb(206, 250, 135));
        }
        return headerRow;
    }
}
