/*
 * List adapter for Dodghary that shows one text row for each entry of ids. Each row's text is the
 * label at the same index, in the Yekan-FA font from assets when that font loads. Rows are
 * inflated from grid_label_item through the static Dodghary.layoutInflater that the constructor
 * sets. Errors while loading the font or filling a row are shown through owner.showToast rather
 * than thrown.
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

/**
 * ids and labels are parallel lists read by the same index; labels must be at least as long as
 * ids.
 */
final class GharySelectorAdapter
extends BaseAdapter {
    final Dodghary owner;
    Context context;
    ArrayList ids;
    ArrayList labels;
    ArrayList values;
    Integer defaultValue;
    Typeface typeface;

    public GharySelectorAdapter(Dodghary dodghary, Context context, ArrayList ids, ArrayList labels, ArrayList values, Integer defaultValue) {
        super();
        this.owner = dodghary;
        this.context = context;
        this.ids = ids;
        this.labels = labels;
        this.values = values;
        // Sets a static inflater shared through Dodghary; getView depends on this constructor
        // having run.
        Dodghary.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.defaultValue = defaultValue;
        try {
            // The font is loaded once for each adapter, not once per row.
            this.typeface = Typeface.createFromAsset(dodghary.getAssets(), "Yekan-FA.ttf");
        }
        catch (Exception exception) {
            // On failure typeface stays null and the rows keep the default font.
            dodghary.showToast("1021:  : " + exception.toString());
        }
    }

    @Override
    public final int getCount() {
        // Row count follows ids only.
        return this.ids.size();
    }

    @Override
    public final Object getItem(int n) {
        // getItem returns the label text, while getItemId returns the id at the same index.
        return this.labels.get(n);
    }

    @Override
    public final long getItemId(int n) {
        // ids must hold Integer values; any other type throws ClassCastException here.
        return ((Integer)this.ids.get(n)).intValue();
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; only a new row is inflated.
        if (view == null) {
            // Inflated with a null parent, so the row is not attached to the list here and the
            // list adds it itself.
            view = Dodghary.layoutInflater.inflate(R.layout.grid_label_item, null);
        }
        try {
            ((TextView)view.findViewById(R.id.titletxt)).setTypeface(this.typeface);
            ((TextView)view.findViewById(R.id.titletxt)).setText(((String)this.labels.get(n)).toString());
            return view;
        }
        catch (Exception exception) {
            // The row is still returned on error, so a recycled view can keep the text from its
            // earlier position.
            this.owner.showToast("" + exception.toString());
            return view;
        }
    }
}
