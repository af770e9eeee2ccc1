/*
 * Animation listener for the Quran screen whose start, repeat and end callbacks all have empty
 * bodies, so attaching it changes nothing.
 */
package ir.prinorix.menhaj;

import android.view.animation.Animation;

final class QuranAnimationListener implements Animation.AnimationListener
{
    final Quran owner;

    QuranAnimationListener(Quran quran)
    {
        owner = quran;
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
