/*
 * Click handler tied to one Quran activity, used to reach the Arabic font popup from the menu.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranArabicFontMenuListener implements View.OnClickListener
{
    /**
     * Set once in the constructor, so every click acts on this same activity.
     */
    final Quran owner;

    QuranArabicFontMenuListener(Quran quran)
    {
        owner = quran;
    }

    /**
     * Closes the menu first, then opens the font popup of the Arabic ("ar") text.
     */
    public final void onClick(View view)
    {
    		owner.hideMenu();
    		owner.menuPanel.close();
    		owner.showFontPopup("ar");
    }
}
