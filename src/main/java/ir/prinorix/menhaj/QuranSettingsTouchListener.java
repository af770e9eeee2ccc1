/*
 * Touch handler that opens or closes the Quran settings menu when a finger goes down. It closes
 * menuPanel and sets touched before the toggle.
 */
package ir.prinorix.menhaj;

import android.view.MotionEvent;
import android.view.View;

final class QuranSettingsTouchListener implements View.OnTouchListener
{
    final Quran owner;

    QuranSettingsTouchListener(Quran quran)
    {
        owner = quran;
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// ACTION_DOWN and ACTION_UP are both consumed, so the view's own click handling never runs;
		// other actions are passed on.
		switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            owner.menuPanel.close();
            owner.touched = true;
            owner.toggleSettingsMenu();
            return true;

        case MotionEvent.ACTION_UP:
            // Consumed with no action, so the matching up event does not reach the view either.
            return true;
        }
        return false;
	}
}
