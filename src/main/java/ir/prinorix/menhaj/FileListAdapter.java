/*
 * Shows a list of titled rows, each with a check box, built from two parallel lists: titles and
 * file names. Each row's checked state is kept in a sparse boolean map keyed by position. getView
 * inflates or reuses a row, fills it, and restores its check box from that map. The check box then
 * reports changes back through onCheckedChanged, using the position stored as its tag. A row's
 * check box is clickable only when a ".ns" file exists at a path built from the host's fields and
 * that row's file name.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

final class FileListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    final Dodghary host;
    TextView titleView;
    Context context;
    ArrayList titles;
    ArrayList fileNames;
    SparseBooleanArray checkedStates;
    LayoutInflater inflater;

    FileListAdapter(Dodghary dodghary, Context ctx, ArrayList titles, ArrayList fileName) {
        this.host = dodghary;
        context = ctx;
        // Starts empty and is only sized for the file count, so any position that was never put
        // reads as false through the default passed to get.
        checkedStates = new SparseBooleanArray(fileName.size());
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fileNames = fileName;
        this.titles = titles;
    }

    /**
     * Only flips the stored value; the visible check box picks up the change the next time getView
     * binds that position.
     */
    public final void toggle(int position) {
        boolean checked = checkedStates.get(position, false);
        setChecked(position, !checked);
    }

    public final void setChecked(int position, boolean isChecked) {
        checkedStates.put(position, isChecked);
    }

    @Override
    public final int getCount() {
        return fileNames.size();
    }

    @Override
    public final Object getItem(int position) {
        return fileNames.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they are not stable if the lists are reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup group) {
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.smile, null);

        // The field is overwritten on every bind, so it holds the title view of whichever row was
        // bound last.
        titleView = (TextView) convertView.findViewById(R.id.title);
        CheckBox checkBox = ((CheckBox) convertView.findViewById(R.id.active));

        String title = ((String) this.titles.get(position)).toString();
        titleView.setText((new StringBuilder("")).append(title).toString());
        // The tag must be updated before setChecked. A recycled box still carries this listener,
        // so setChecked fires onCheckedChanged, and with a stale tag the new row's state would be
        // written into the old row's position.
        checkBox.setTag(Integer.valueOf(position));
        checkBox.setChecked(checkedStates.get(position, false));
        checkBox.setOnCheckedChangeListener(this);
        // For example, a file name "12" gives mainPath followed by gharyTable, then "/12.ns".
        String fileName = this.host.mainPath + this.host.gharyTable + "/" + fileNames.get(position) + ".ns";
        File file = new File(fileName);
        if (file.exists()) {
            checkBox.setClickable(true);
            checkBox.setButtonDrawable(R.drawable.success);
        } else {
            checkBox.setClickable(false);
            checkBox.setButtonDrawable(R.drawable.tick);
        }
        // A new listener is attached on every bind, capturing this row's position and box.
        checkBox.setOnClickListener(new SuraFileDeleteDialogListener(this, position, checkBox));
        // Rebinding any row replaces the container's listener with an equivalent one.
        this.host.container.setOnClickListener(new SuraSelectAllToggleListener(this));
        return convertView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The tag is the Integer position set in getView.
        checkedStates.put(((Integer) compoundButton.getTag()).intValue(), isChecked);
    }
}
