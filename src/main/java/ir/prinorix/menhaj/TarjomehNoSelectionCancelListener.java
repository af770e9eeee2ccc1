/*
 * No button of the dialog that TarjomehDownloadStartListener shows when nothing is selected.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class TarjomehNoSelectionCancelListener implements View.OnClickListener
{
    /**
     * The dialog this listener was built with. The listener never shows it and only dismisses it.
     */
    private final Dialog dialog;


        TarjomehNoSelectionCancelListener(Dialog d)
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
