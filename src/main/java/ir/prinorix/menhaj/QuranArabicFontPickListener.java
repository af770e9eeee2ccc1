/*
 * Handles a tap in the font list shown inside a dialog. The tapped row's text becomes the Arabic
 * font choice, which is saved and applied to the shown ayeh at once.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class QuranArabicFontPickListener implements AdapterView.OnItemClickListener
{
    final Quran owner;
    /**
     * The dialog that holds the list; it is dismissed only after the new choice is saved and
     * redrawn.
     */
    private final Dialog dialog;

        QuranArabicFontPickListener(Quran quran, Dialog d)
        {
            owner = quran;
            dialog = d;
        }

        public final void onItemClick(AdapterView adapterview, View view, int i, long l)
        {
        	// The choice comes from the row's text, not the position i. It is saved and the
        	// current ayeh redrawn before the dialog closes.
        	owner.arabicFontChoice = ((TextView)view.findViewById(R.id.text)).getText().toString();
            owner.saveSettings();
            owner.displayAyeh(owner.suraNo, owner.ayehNo);
            dialog.dismiss();
           }
    }
