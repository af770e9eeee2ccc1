/*
 * Implements Animation.AnimationListener with empty callbacks, so attaching it adds no behavior at
 * an animation's start, repeat or end.
 */
package ir.prinorix.menhaj;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {
		
		@Override
		public void onAnimationEnd(Animation arg0) {
		}

		
		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		
		@Override
		public void onAnimationStart(Animation arg0) {
		}

		EmptyAnimationListener(tafsir tafsir) {
			super();
			owner = tafsir;
		}
		
		final tafsir owner;
	}
