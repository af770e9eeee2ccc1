/*
 * Item click handler for the Quran menu dialog. It reads the label of the tapped row and runs the
 * matching action on the Quran screen: the select dialog, the right or left side menu, player
 * mode, or help. It then dismisses the dialog it was built with.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

final class QuranMenuPickListener implements AdapterView.OnItemClickListener {
    final Quran quran;
    /**
     * The menu dialog that this listener closes after a pick.
     */
    private final Dialog dialog;

    QuranMenuPickListener(Quran quran, Dialog dialog) {
        this.quran = quran;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows are dispatched by the text in textView_tafsir, which TranslationAdapter fills from
        // itemTexts. Text matching no action only closes the dialog.
        String action = ((TextView) view.findViewById(R.id.textView_tafsir)).getText().toString();
        if (action.equals("select")) {
            this.quran.showSelectDialog();
        } else if (action.equals("right")) {
            // leftShown is set together with each showLeft or showRight call so that it tracks the
            // visible menu.
            this.quran.sideMenu.showRight();
            this.quran.leftShown = false;
        } else if (action.equals("left")) {
            this.quran.sideMenu.showLeft();
            this.quran.leftShown = true;
        } else if (action.equals("player")) {
            // Shows a Persian hint toast first, then switches the screen into player mode.
            Toast.makeText(this.quran.getApplicationContext(),
                    "\u0628\u0627 \u0646\u06af\u0647 \u062f\u0627\u0634\u062a\u0646 \u0627\u0646\u06af\u0634\u062a \u0631\u0648\u064a \u0622\u064a\u0627\u062a \u067e\u062e\u0634 \u0643\u0646\u0646\u062f\u0647 \u0628\u0631\u0627\u064a \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u0645\u064a \u06af\u0631\u062f\u062f",
                    5000).show();
            this.quran.enablePlayerMode();
        } else if (action.equals("help")) {
            // help.mode is set before the help activity is launched.
            help.mode = 1;
            // The Quran screen serves as the context for the help activity.
            this.quran.startActivity(new Intent(this.quran, help.class));
        }
        // Reached after every branch, including labels that match no action.
        this.dialog.dismiss();
    }
}
