package ir.prinorix.menhaj;

import java.util.TimerTask;

final class TimerTaskRunner extends TimerTask {
	
	final learning activity;
	TimerTaskRunner(learning activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// A TimerTask runs on the Timer's background thread, not the UI thread.
		learning.postClockTick(activity);
	}
}
