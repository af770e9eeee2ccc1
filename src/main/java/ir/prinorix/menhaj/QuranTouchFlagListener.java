package ir.prinorix.menhaj;

import android.view.View;

final class QuranTouchFlagListener implements View.OnClickListener
{
    final Quran owner;

    QuranTouchFlagListener(Quran quran)
    {
        owner = quran;
    }

    /**
     * Like a touch-down in QuranTouchListener, but handleTouchDown is not called.
     */
    public final void onClick(View view)
    {
    		owner.menuPanel.close();
    		owner.touched = true;
    }
}
