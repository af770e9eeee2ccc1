/*
 * Backs the DownloadTafsir list, with one row per title. Each row's check mark is kept in
 * checkedStates, which DownloadClickListener reads when a download starts. getView draws each row
 * from three things: the title, the saved check state and the row's status. Status 2 rows show a
 * delete drawable that opens TafsirDeleteDialogListener, and other rows show a plain checkbox.
 * Checkbox changes come back through onCheckedChanged, which uses the position stored in the
 * checkbox tag. The font is loaded once in the constructor.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

final class TafsirListAdapter extends BaseAdapter
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final DownloadTafsir tafsir;
    SparseBooleanArray checkedStates;
    ArrayList items;
    TextView itemText;
    Typeface typeface;
    ArrayList types;
    LayoutInflater inflater;
    Context context;

    TafsirListAdapter(DownloadTafsir tafsir1, Context context1, ArrayList titles, ArrayList statuses)
    {
        super();
        tafsir=tafsir1;
        context = context1;
        // The size is only an initial capacity. Every position starts unset, which reads as false.
        checkedStates = new SparseBooleanArray(titles.size());
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = titles;
        types = statuses;
        try
        {
            // If loading the font fails, typeface stays null and the toast reports the exception.
            typeface = Typeface.createFromAsset(tafsir.getAssets(), "B-Nazanin.ttf");
        }
        catch (Exception exception)
        {
        	tafsir.showToast((new StringBuilder("1021:  : ")).append(exception.toString()).toString());
        }
    }

    public final void toggle(int i)
    {
        // An unset position counts as false, so the first toggle checks the row.
        setChecked(i, !checkedStates.get(i, false));
    }

    public final void setChecked(int i, boolean flag)
    {
        checkedStates.put(i, flag);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Recycled rows keep whatever the previous binding set, so every row property below must
        // be set again on each call.
        if (view == null)
        {
            view = inflater.inflate(R.layout.tarjomeh_list_item, null);
        }
        itemText = (TextView)view.findViewById(R.id.TarjomehListItem);
        itemText.setTypeface(typeface);
        CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkbox2);
        itemText.setText((new StringBuilder()).append(((String)items.get(i)).toString()).toString());
        // The tag is set before setChecked. If the recycled checkbox's old listener fires, it then
        // writes the same value to this row's position, not the old one.
        checkbox.setTag(Integer.valueOf(i));
        checkbox.setChecked(checkedStates.get(i, false));
        checkbox.setOnCheckedChangeListener(this);
        itemText.setOnClickListener(new TafsirRowClickListener(this, checkbox, i));
        if (((Integer)types.get(i)).intValue() != 2)
        {
            checkbox.setButtonDrawable(R.drawable.checkbox_selector);
            // Removes any delete listener left behind when this view was last bound to a status 2
            // row.
            checkbox.setOnClickListener(null);
        } else
        {
            checkbox.setClickable(true);
            checkbox.setButtonDrawable(R.drawable.delete_selector);
            checkbox.setOnClickListener(new TafsirDeleteDialogListener(this, i));
        }
        return view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // The tag is always the Integer position set in getView, so unboxing it gives the row
        // index.
        checkedStates.put((Integer)compoundbutton.getTag(), flag);
    }

}
