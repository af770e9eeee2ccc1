package ir.prinorix.menhaj;

import android.view.View;

final class CancelDownloadListener
    implements android.view.View.OnClickListener
{
    final DownloadTafsir tafsir;

    CancelDownloadListener(DownloadTafsir tafsir1)
    {
        super();
        tafsir = tafsir1;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // Only raises the shared static flag. No service call is made here, so stopping
            // depends on whatever reads cancelled.
            BroadcastService_Tafsir.cancelled = true;
        }
        catch (Exception exception) { }
    }
}
