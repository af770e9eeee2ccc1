/*
 * Refresh button on the DownloadTafsir screen. Each click calls startFetch, whatever state the
 * screen is in.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TafsirListRefreshListener
    implements android.view.View.OnClickListener
{
    /**
     * The screen whose fetch is started.
     */
    final DownloadTafsir tafsir;

    TafsirListRefreshListener(DownloadTafsir tafsir1)
    {
        super();
        tafsir = tafsir1;
    }

    @Override
    public final void onClick(View view)
    {
        // Starts tafsir's update with the flag set to true.
        tafsir.startFetch(Boolean.valueOf(true));
    }
}
