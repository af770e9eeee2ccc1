/*
 * Backs a list of rows, each a label plus a check box, and keeps a checked flag for every position
 * in a SparseBooleanArray so the flags outlive view recycling. The constructor takes three
 * parallel lists indexed by row position: label texts, ids returned by getItem, and integer
 * states. getCount reads only the id list, so the other two lists must be at least as long.
 * getView binds an inflated or recycled row and picks its icon and click behaviour from the row's
 * state. Check changes come back through onCheckedChanged, which reads the row position from the
 * check box tag.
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

final class CheckableListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	final DownloadGhary owner;
    Context context;
    SparseBooleanArray checkedStates;
    LayoutInflater inflater;  
    ArrayList items;    
    ArrayList texts;
    ArrayList types;
    Typeface typeface;
    TextView textView; 

    CheckableListAdapter(DownloadGhary activity,Context context, ArrayList texts, ArrayList gharyIds, ArrayList downloadStates) { 
    	owner = activity;
        this.context = context;
        // The size is only a capacity hint; any position never stored reads as unchecked through
        // the false default in get.
        checkedStates = new SparseBooleanArray(gharyIds.size());
        inflater = (LayoutInflater)this.context
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = gharyIds;
        this.texts = texts;
        this.types = downloadStates;
        // If the font asset cannot be loaded, typeface stays null, rows keep the default font, and
        // the error is shown as a toast rather than thrown.
        try {
	        typeface = Typeface.createFromAsset(activity.getAssets(),
	                "B-Nazanin.ttf");
        }
        catch (Exception e) { 
    		activity.showToast("1021: " + " : " + e.toString());
        }
    }

    public void toggleItem(int position) {
        setItemChecked(position, !checkedStates.get(position, false));
    }

    public void setItemChecked(int position, boolean isChecked) {
        checkedStates.put(position, isChecked);
    }
    
    @Override
    public int getCount() {
            return items.size();
    }

    @Override
    public Object getItem(int position) {
            return items.get(position);
    }

    @Override
    public long getItemId(int position) {
            return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.suras_list_row, null);
		}
    	textView = (TextView) convertView.findViewById(R.id.suraElement_label);
    	textView.setTypeface(typeface);
        CheckBox cb = (CheckBox)convertView.findViewById(R.id.check_box);
        textView.setText(""+ texts.get(position).toString());
        // The tag is set before setChecked, so if this adapter's listener is still attached from
        // an earlier binding, the callback stores the value under the new position, where it
        // equals the value just read.
        cb.setTag(position);
        cb.setChecked(checkedStates.get(position, false));
        cb.setOnCheckedChangeListener(this);
        textView.setOnClickListener(new GharyRowClickListener(this, cb, position));
        // The cast unboxes, so every entry in types must be a non-null Integer. State 2 gets the
        // delete icon and a dialog listener; any other state clears the listener so a recycled row
        // does not keep a delete action.
        if ((Integer)types.get(position) != 2) {
        	cb.setButtonDrawable(R.drawable.low_speed_download);
        	cb.setOnClickListener(null);
        }
        else {
	        cb.setClickable(true);
	        cb.setButtonDrawable(R.drawable.deletecode);
	        cb.setOnClickListener(new GharyDeleteDialogListener(this, position));
        }
        
        return convertView;
    }

    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkedStates.put((Integer) buttonView.getTag(), isChecked);
    }
}
