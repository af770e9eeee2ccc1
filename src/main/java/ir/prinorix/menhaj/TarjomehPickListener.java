/*
 * Handles a pick in the translation-table dialog: a row reading "new" opens the DownloadTarjomeh
 * screen, and any other row becomes owner.tarjomehTable, after which the current sura and aya are
 * redrawn with it.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class TarjomehPickListener implements AdapterView.OnItemClickListener
{
    final Quran owner;
    private final Dialog dialog;

        TarjomehPickListener(Quran quran, Dialog d)
        {
            owner = quran;
            dialog = d;
        }

        public final void onItemClick(AdapterView adapterview, View view, int i, long l)
        {
            String tmp = ((TextView)view.findViewById(R.id.text)).getText().toString();
            // This is an exact, case-sensitive match, so a row labelled "New" would be taken as a
            // table name.
            if(tmp.equals("new")){
            	Intent intent = new Intent(owner ,DownloadTarjomeh.class);
            	owner.startActivity(intent);
            	dialog.dismiss();
            }else{
            	owner.tarjomehTable = tmp ;
	            Log.d("", "aaaaaaaaatblTrjomeh="+ owner.tarjomehTable);
	            owner.displayAyeh(owner.suraNo, owner.ayehNo);
	            dialog.dismiss();
            }
           }
    }
