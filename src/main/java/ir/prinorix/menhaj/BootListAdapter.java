/*
 * List adapter that previews font assets. Each row shows the same title text rendered in that
 * row's font file, and keeps the file name in a hidden name view. The row count comes from
 * fontFiles, while getItem reads the parallel items array. Rows are inflated through the inflater
 * that the constructor stores on boot. Android may pass a reused convertView, so getView sets
 * every row field on each call.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class BootListAdapter
        extends BaseAdapter {
    /**
     * Holds the activity whose assets supply each row's preview font.
     */
    final boot bootRef;
    String title = "";
    Context context;
    String[] fontFiles;
    String[] items;
    Integer count;

    public BootListAdapter(boot boot, Context context, String[] fontFiles, String[] items, Integer count, String title) {
        this.bootRef = boot;
        this.context = context;
        this.fontFiles = fontFiles;
        this.items = items;
        this.title = title;
        // inflater is a static field on boot, and getView reads it from there, so rows can only be
        // built after this constructor has run.
        boot.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.count = count;
        try {
            // If this asset can't be loaded, the error goes to boot.showToast and typeface stays
            // null; that null is then passed to the hidden name views.
            this.typeface = Typeface.createFromAsset(boot.getAssets(), "Yekan-FA.ttf");
        } catch (Exception ee) {
            boot.showToast("1021:  : " + ee.toString());
        }
    }

    /**
     * The count comes from fontFiles, not items or count, so items needs at least as many entries
     * for getItem to stay in range.
     */
    public final int getCount() {
        return this.fontFiles.length;
    }

    public final Object getItem(int position) {
        return this.items[position];
    }

    public final long getItemId(int position) {
        // Every row reports the same id, -1.
        return -1;
    }

    Typeface typeface;

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent; a convertView passed in is reused as it is.
            convertView = boot.inflater.inflate(R.layout.bootlist, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.name);
        // Only the hidden name view gets the shared typeface; the visible sample uses the row's
        // own font.
        textView.setTypeface(this.typeface);
        textView.setText(this.fontFiles[position]);
        // The file name stays in the row only for the click listeners to read.
        textView.setVisibility(View.GONE);
        // Preview the sample text in the font file of this row
        Typeface typeface = Typeface.createFromAsset(this.bootRef.getAssets(), this.fontFiles[position]);
        TextView textView2 = (TextView) convertView.findViewById(R.id.version_code);
        textView2.setTypeface(typeface);
        textView2.setText(this.title);
        // 25 is in scaled pixels, the unit of the single-argument setTextSize.
        textView2.setTextSize(25.0F);
        return convertView;
    }
}
