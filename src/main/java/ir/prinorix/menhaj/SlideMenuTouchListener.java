/*
 * Touch handler that hides the learning activity's slide menu as soon as a finger goes down on the
 * bound view.
 */
package ir.prinorix.menhaj;

import android.view.MotionEvent;
import android.view.View;

final class SlideMenuTouchListener implements View.OnTouchListener {
	final learning activity;

	SlideMenuTouchListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		// Returning true for the down event consumes it, so the up event is also delivered here
		// and consumed; move and all other actions return false.
		case MotionEvent.ACTION_DOWN:
			activity.slideMenu.hide();
			return true;
		case MotionEvent.ACTION_UP:
			return true;
		case MotionEvent.ACTION_MOVE:
			return false;
		default:
			return false;
		}
	}
}
