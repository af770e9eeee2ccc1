package ir.prinorix.menhaj;

import android.view.View;

final class QuranPrimaryClickListener implements View.OnClickListener
{
    final Quran owner;

    QuranPrimaryClickListener(Quran quran)
    {
        owner = quran;
    }

    /**
     * Hides the menu and closes its panel before showing the primary view.
     */
    public final void onClick(View view)
    {
    		owner.hideMenu();
    		owner.menuPanel.close();
    		owner.showTranslationPicker();
    }
}
