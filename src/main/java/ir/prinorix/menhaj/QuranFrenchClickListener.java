package ir.prinorix.menhaj;

import android.view.View;

final class QuranFrenchClickListener implements View.OnClickListener
{
    final Quran owner;

    QuranFrenchClickListener(Quran quran)
    {
        owner = quran;
    }

    /**
     * Closes the menu first, then switches the displayed language to "fr".
     */
    public final void onClick(View view)
    {
    		owner.hideMenu();
    		owner.menuPanel.close();
    		owner.applyLanguage("fr");
    }
}
