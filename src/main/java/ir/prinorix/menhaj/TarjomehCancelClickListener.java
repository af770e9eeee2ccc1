/*
 * Cancel button for the translation download. It signals BroadcastService_Tarjomeh through its
 * static cancelRequested flag.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TarjomehCancelClickListener implements View.OnClickListener
{
        /**
         * Only raises the static cancel flag. Nothing is stopped directly here.
         */
        public final void onClick(View v)
        {
            // Any exception from setting the flag is ignored.
            try
            {
                BroadcastService_Tarjomeh.cancelRequested = true;
            }
            catch(Exception exception) { }
        }
    }
