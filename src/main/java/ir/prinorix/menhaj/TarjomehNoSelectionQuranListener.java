/*
 * Yes button of the no-selection dialog from TarjomehDownloadStartListener. It reaches the
 * DownloadTarjomeh screen through parent.owner to open the Quran activity.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class TarjomehNoSelectionQuranListener implements View.OnClickListener
{
    /**
     * Kept only for parent.owner, which is the Context used for both the Intent and startActivity.
     */
    final TarjomehDownloadStartListener parent;
    private final Dialog dialog;


        TarjomehNoSelectionQuranListener(TarjomehDownloadStartListener listener, Dialog d)
        {
            parent = listener;
            dialog = d;
        }

        /**
         * Opens the Quran screen, ignoring any failure to start it. The dialog is dismissed either
         * way.
         */
        public final void onClick(View v)
        {
            try
            {
            	Intent intent;
                intent = new Intent(parent.owner, Quran.class);
                
                		parent.owner.startActivity(intent);
            }
            catch(Exception exception) { }
            dialog.dismiss();
        }
    }
