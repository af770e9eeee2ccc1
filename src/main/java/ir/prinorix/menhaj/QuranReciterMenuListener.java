/*
 * Reciter menu entry handler bound to one Quran screen; it only runs three calls on that screen,
 * in order.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranReciterMenuListener implements View.OnClickListener
{
    final Quran owner;

    QuranReciterMenuListener(Quran quran)
    {
        owner = quran;
    }

    /**
     * Hides the menu and closes its panel before showing the reciter picker.
     */
    public final void onClick(View view)
    {
    		owner.hideMenu();
    		owner.menuPanel.close();
    		owner.showReciterPicker();
    }
}
