package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class QuranOpenClickListener implements View.OnClickListener
{
    final ServiceStartClickListener parent;
    private final Dialog dialog;


        QuranOpenClickListener(ServiceStartClickListener listener, Dialog d)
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
