/*
 * Handles the select-all toggle on the host's surah grid. Each click builds a new FileListAdapter
 * from the host's sorehNames and sorehIds and puts it on the grid. It then checks or unchecks
 * every position, depending on the toggle's current label, and flips the label and icon. The label
 * text is the only thing that decides the next action, so the icon, the text and the checks have
 * to stay in step.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SuraSelectAllToggleListener
implements View.OnClickListener {
    /**
     * The adapter whose host field (host.host) holds the grid, the toggle views, the current
     * adapter and the surah lists.
     */
    final FileListAdapter host;

    SuraSelectAllToggleListener(FileListAdapter fileListAdapter) {
        this.host = fileListAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Views are looked up again on every click rather than cached.
        this.host.host.imageView = (ImageView)this.host.host.findViewById(R.id.select_toggle_icon);
        this.host.host.titleView = (TextView)this.host.host.findViewById(R.id.select_toggle_text);
        // The label is read before anything changes, so it still shows the state left by the
        // previous click.
        String label = this.host.host.titleView.getText().toString();
        // Any exception from clearing the grid is ignored, so the adapter swap below still runs.
        try {
            this.host.host.grid.removeAllViews();
        }
        catch (Exception exception) {}
        // A fresh adapter replaces the old one before any checks are set, so earlier selections
        // are dropped.
        this.host.host.adapter = new FileListAdapter(this.host.host, this.host.host, this.host.host.sorehNames, this.host.host.sorehIds);
        this.host.host.grid.setAdapter(this.host.host.adapter);
        int n;
        // matches() treats the label as a regex, but neither label holds metacharacters, so this
        // works as an exact comparison.
        if (label.matches("انتخاب همه")) {
            n = 0;
            // Marks positions 0 through 113, then swaps icon and label so the next click takes the
            // other branch.
            while (n < 114) {
                this.host.host.adapter.setChecked(n, true);
                ++n;
            }
            this.host.host.imageView.setImageResource(R.drawable.deselect_all_icon);
            this.host.host.titleView.setText("عدم انتخاب همه");
            return;
        }
        // Any label other than these two still gets the new adapter but no change of checks, icon
        // or text.
        if (label.matches("عدم انتخاب همه")) {
            n = 0;
            while (n < 114) {
                this.host.host.adapter.setChecked(n, false);
                ++n;
            }
            this.host.host.imageView.setImageResource(R.drawable.select_all_icon);
            this.host.host.titleView.setText("انتخاب همه");
            return;
        }
    }
}
