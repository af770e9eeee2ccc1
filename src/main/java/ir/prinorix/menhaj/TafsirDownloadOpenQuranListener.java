/*
 * On click, starts the Quran activity with owner.tafsir as the context, then closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * OK button of the empty-selection dialog.
 */
final class TafsirDownloadOpenQuranListener
    implements android.view.View.OnClickListener
{
    /**
     * The click listener that created this one. Only its tafsir field is used, as the Context for
     * both the Intent and startActivity.
     */
    final DownloadClickListener owner;
    private final Dialog dialog;

    TafsirDownloadOpenQuranListener(DownloadClickListener downloadclicklistener, Dialog dialog1)
    {
        super();
        owner = downloadclicklistener;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            Intent intent = new Intent(owner.tafsir, ir.prinorix.menhaj.Quran.class);
            owner.tafsir.startActivity(intent);
        }
        catch (Exception exception) { }
        // The dialog is dismissed even when starting Quran failed.
        dialog.dismiss();
    }
}
