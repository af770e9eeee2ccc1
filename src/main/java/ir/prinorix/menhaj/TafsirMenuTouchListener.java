/*
 * Touch handler that toggles the tafsir screen's menu when the finger goes down.
 */
package ir.prinorix.menhaj;

import android.view.MotionEvent;
import android.view.View;

final class TafsirMenuTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Down calls menu.toggle() and consumes the event, up is consumed with no action, and every
			// other action returns false.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					owner.animatedListView.toggle();
					break;
				// Consuming up as well as down means the view's own onTouchEvent never runs for
				// this touch, so no click fires on top of the toggle.
				case MotionEvent.ACTION_UP:
					break;
				default:
					return false;
			}
			return true;
		}
		final tafsir owner;
		TafsirMenuTouchListener(tafsir tafsir) {
			this.owner = tafsir;
		}
	}
