/*
 * Click handler that signals cancellation of tafsir work to BroadcastService_Tafsir.
 */
package ir.prinorix.menhaj;

import android.view.View;

/**
 * It holds no state, so one instance can serve any number of buttons.
 */
final class TafsirCancelClickListener
    implements android.view.View.OnClickListener
{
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
