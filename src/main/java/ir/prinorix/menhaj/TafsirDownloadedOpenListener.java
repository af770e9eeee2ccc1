/*
 * Opens the tafsir activity from the DownloadTafsir screen, which also serves as the Intent's
 * context.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class TafsirDownloadedOpenListener
    implements android.view.View.OnClickListener
{
    /**
     * The screen that both builds the Intent and starts the activity. The listener keeps no other
     * state.
     */
    final DownloadTafsir tafsir;

    TafsirDownloadedOpenListener(DownloadTafsir tafsir1)
    {
        super();
        tafsir = tafsir1;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // Failures to open the activity are swallowed, so the click then does nothing.
            Intent intent = new Intent(tafsir, ir.prinorix.menhaj.tafsir.class);
            tafsir.startActivity(intent);
        }
        catch (Exception exception) { }
    }
}
