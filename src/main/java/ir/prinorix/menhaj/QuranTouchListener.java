package ir.prinorix.menhaj;

import android.view.MotionEvent;
import android.view.View;

final class QuranTouchListener implements View.OnTouchListener
{
    final Quran owner;

    QuranTouchListener(Quran quran)
    {
        owner = quran;
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// 0 is ACTION_DOWN and 1 is ACTION_UP. Both are consumed, so the view's own click handling
		// never runs; other actions are passed on.
		switch(event.getAction())
        {
        case 0:
            owner.menuPanel.close();
            owner.touched = true;
            owner.handleTouchDown();
            return true;

        case 1:
            return true;
        }
        return false;
	}
}
