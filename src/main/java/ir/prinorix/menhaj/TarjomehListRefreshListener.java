/*
 * Refresh button on the DownloadTarjomeh screen. It always passes true to startUpdate.
 */
package ir.prinorix.menhaj;

import android.view.View;

/**
 * Refresh button handler; all the work happens in startUpdate.
 */
final class TarjomehListRefreshListener implements View.OnClickListener
{
    /**
     * The screen whose update is started. It is set once.
     */
    final DownloadTarjomeh owner;

        TarjomehListRefreshListener(DownloadTarjomeh tarjomeh)
        {
            this.owner = tarjomeh;
        }

        public final void onClick(View v)
        {
        	owner.startUpdate(true);
        }
    }
