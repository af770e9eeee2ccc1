/*
 * Menu entry handler bound to one Quran screen; it only runs three calls on that screen, in a
 * fixed order.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranPersianFontMenuListener implements View.OnClickListener
{
    final Quran owner;

    QuranPersianFontMenuListener(Quran quran)
    {
        owner = quran;
    }

    /**
     * Closes the menu first, then opens the font popup of the Persian ("fr") text.
     */
    public final void onClick(View view)
    {
    		owner.hideMenu();
    		owner.menuPanel.close();
    		owner.showFontPopup("fr");
    }
}
