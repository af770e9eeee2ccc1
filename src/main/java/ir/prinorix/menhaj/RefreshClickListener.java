package ir.prinorix.menhaj;

import android.view.View;

/**
 * Refresh button handler; all the work happens in startUpdate.
 */
final class RefreshClickListener implements View.OnClickListener
{
    final DownloadTarjomeh owner;

        RefreshClickListener(DownloadTarjomeh tarjomeh)
        {
            this.owner = tarjomeh;
        }

        public final void onClick(View v)
        {
        	owner.startUpdate(true);
        }
    }
