package ir.prinorix.menhaj;

import android.view.View;

final class QuranSecondaryClickListener implements View.OnClickListener
{
    final Quran owner;

    QuranSecondaryClickListener(Quran quran)
    {
        owner = quran;
    }

    /**
     * Hides the menu and closes its panel before showing the secondary view.
     */
    public final void onClick(View view)
    {
    		owner.hideMenu();
    		owner.menuPanel.close();
    		owner.showReciterPicker();
    }
}
