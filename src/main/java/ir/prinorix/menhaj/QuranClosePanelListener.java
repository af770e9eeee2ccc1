/*
 * Click handler that closes the Quran activity's menuPanel and sets its touched flag.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranClosePanelListener implements View.OnClickListener
{
    final Quran owner;

    QuranClosePanelListener(Quran quran)
    {
        owner = quran;
    }

    /**
     * Like a touch-down in QuranSettingsTouchListener, but toggleSettingsMenu is not called.
     */
    public final void onClick(View view)
    {
    		owner.menuPanel.close();
    		// The flag is left set; nothing here clears it.
    		owner.touched = true;
    }
}
