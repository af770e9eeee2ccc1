/*
 * Row click handler that copies the text of the clicked row's name view into boot.arabicFontFile,
 * then asks boot to show the Arabic size settings. In BootListAdapter rows that text is the font
 * file name.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class BootSelectItemListener
        implements AdapterView.OnItemClickListener {
    final boot boot;

    BootSelectItemListener(boot boot) {
        this.boot = boot;
    }

    public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
        boot.arabicFontFile = ((TextView) v.findViewById(R.id.name)).getText().toString();
        boot.showArabicSizeSettings();
    }
}
