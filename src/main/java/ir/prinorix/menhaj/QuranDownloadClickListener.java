package ir.prinorix.menhaj;

import android.view.View;

final class QuranDownloadClickListener implements View.OnClickListener
{
    final Quran owner;

    QuranDownloadClickListener(Quran quran)
    {
        owner = quran;
    }

    /**
     * Closes the menu before opening the downloads view.
     */
    public final void onClick(View view)
    {
    		owner.hideMenu();
    		owner.menuPanel.close();
    		owner.showDownloads();
    }
}
