/*
 * Holds a reference to the learning activity and implements the animation callbacks with empty
 * bodies, so no animation event does anything here.
 */
package ir.prinorix.menhaj;

import android.view.animation.Animation;

final class AnimationListenerAdapter implements Animation.AnimationListener {
	final learning activity;

	AnimationListenerAdapter(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
