/*
 * Menu-item click handler bound to one Quran activity, used to reach the downloads view from the
 * menu.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranDownloadMenuListener implements View.OnClickListener
{
    final Quran owner;

    QuranDownloadMenuListener(Quran quran)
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
