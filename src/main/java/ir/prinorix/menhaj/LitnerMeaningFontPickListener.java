/*
 * Item handler for litner's meaning font dialog. It stores the picked font in meaningFontFile,
 * saves the font style and closes the dialog given at construction.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class LitnerMeaningFontPickListener implements android.widget.AdapterView.OnItemClickListener {
    private final Dialog dialog;
    final litner host;

    LitnerMeaningFontPickListener(litner learningactivity, Dialog dialog1) {
        super();
        host = learningactivity;
        dialog = dialog1;
    }

    /**
     * Position and id are not used, so each row must have a rowdetail_navigation_subtitle view
     * holding the font file name.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Sets the meaning font from the row's subtitle text. It is saved before the dialog closes.
        host.meaningFontFile = ((TextView) view.findViewById(R.id.rowdetail_navigation_subtitle)).getText().toString();
        host.saveFontStyle();
        dialog.dismiss();
    }
}
