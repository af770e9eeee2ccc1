/*
 * List adapter that pairs each title in itemTitles with the text at the same index in itemTexts,
 * drawing both into R.layout.sora_menu rows. The row at selectedIndex gets a check mark. It also
 * stores the inflater taken from the context in the static Quran.inflater, which VerseAdapter
 * writes and reads too.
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

final class TranslationAdapter extends BaseAdapter {
    final Quran quran;
    ArrayList itemTexts;
    ArrayList itemTitles;
    Context context;
    Typeface typeface;
    Integer selectedIndex;

    public TranslationAdapter(Quran quran, Context context, ArrayList itemTitles, ArrayList itemTexts, Integer selectedIndex) {
        this.quran = quran;
        this.context = context;
        this.itemTitles = itemTitles;
        this.itemTexts = itemTexts;
        // Quran.inflater is static, so whichever adapter was constructed last sets it.
        Quran.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedIndex = selectedIndex;
        try {
            // If the font fails to load, the failure goes to Quran.reportError and typeface stays
            // null.
            this.typeface = Typeface.createFromAsset(quran.getAssets(), "Yekan-FA.ttf");
        } catch (Exception e) {
            Quran.reportError(quran, "1021:  : " + e.toString());
        }
    }

    public final int getCount() {
        // The count comes from itemTitles, so itemTexts must be at least as long or getItem and
        // getView throw for the extra rows.
        return this.itemTitles.size();
    }

    public final Object getItem(int i) {
        return (String) this.itemTexts.get(i);
    }

    public final long getItemId(int i) {
        return -1;
    }

    public final View getView(int i, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows keep their old contents, so the title, text and background are all set
        // again below on every call.
        if (view == null) {
            view = Quran.inflater.inflate(R.layout.sora_menu, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_kol_sabt);
        textView.setTypeface(this.typeface);
        ((TextView) view.findViewById(R.id.textView_tafsir)).setText((CharSequence) this.itemTexts.get(i));

        // selectedIndex must not be null; e.g. with 2, row 2 shows a check mark and tab before its
        // title.
        if (i == this.selectedIndex.intValue()) {
            view.setBackgroundResource(R.drawable.selected_item_back);
            textView.setText("\u2713  \t" + ((String) this.itemTitles.get(this.selectedIndex.intValue())));
        } else {
            view.setBackgroundResource(R.drawable.selected_item_back);
            textView.setText("" + ((String) this.itemTitles.get(i)));
        }

        return view;
    }
}
