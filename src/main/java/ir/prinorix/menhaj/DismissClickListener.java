package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    private final Dialog dialog;


        DismissClickListener(Dialog d)
        {
            dialog = d;
        }

        /**
         * Closes the dialog and does nothing else; no choice is acted on.
         */
        public final void onClick(View v)
        {
            dialog.dismiss();
        }
    }
