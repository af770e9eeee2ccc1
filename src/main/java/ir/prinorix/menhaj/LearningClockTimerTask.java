/*
 * Timer task that, on each tick, calls the static learning.postClockTick with the activity given
 * at construction. It holds no other state.
 */
package ir.prinorix.menhaj;

import java.util.TimerTask;

final class LearningClockTimerTask extends TimerTask {
	
	final learning activity;
	LearningClockTimerTask(learning activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// A TimerTask runs on the Timer's background thread, not the UI thread.
		learning.postClockTick(activity);
	}
}
