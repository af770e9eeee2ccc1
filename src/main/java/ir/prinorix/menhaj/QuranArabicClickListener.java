package ir.prinorix.menhaj;

import android.view.View;

final class QuranArabicClickListener implements View.OnClickListener
{
    final Quran owner;

    QuranArabicClickListener(Quran quran)
    {
        owner = quran;
    }

    /**
     * Closes the menu first, then switches the displayed language to "ar".
     */
    public final void onClick(View view)
    {
    		owner.hideMenu();
    		owner.menuPanel.close();
    		owner.applyLanguage("ar");
    }
}
