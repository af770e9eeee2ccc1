/*
 * Row click handler that copies the text of the clicked row's name view into boot.persianFontFile,
 * then asks boot to show the Persian size settings. In BootListAdapter rows that text is the font
 * file name.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class BootItemClickListener
        implements AdapterView.OnItemClickListener {
    final boot boot;

    BootItemClickListener(boot boot) {
        this.boot = boot;
    }

    public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // The row must contain an R.id.name TextView, or this line throws.
        boot.persianFontFile = ((TextView) v.findViewById(R.id.name)).getText().toString();
        boot.showPersianSizeSettings();
    }
}
