/*
 * Key handler for the DownloadTafsir progress dialog. It turns the back key into a move to the
 * Quran activity, and all other keys pass through untouched.
 */
package ir.prinorix.menhaj;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

final class TafsirProgressBackKeyListener
    implements android.content.DialogInterface.OnKeyListener
{
    final DownloadTafsir tafsir;

    TafsirProgressBackKeyListener(DownloadTafsir tafsir1)
    {
        super();
        tafsir = tafsir1;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent)
    {
        // An OnKeyListener receives both key down and key up, so one back press can run this block
        // twice.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            try
            {
                // throttled is set before the dialog is dismissed and Quran opened.
                BroadcastService_Tafsir.throttled = true;
                // Errors from dismiss or startActivity are ignored, and throttled stays set even
                // then.
                tafsir.progressDialog.dismiss();
                Intent intent = new Intent(tafsir, ir.prinorix.menhaj.Quran.class);
                tafsir.startActivity(intent);
            }
            catch (Exception exception) { }
        }
        // Returns false, so the event is not consumed and the dialog's own back handling still
        // runs.
        return false;
    }
}
