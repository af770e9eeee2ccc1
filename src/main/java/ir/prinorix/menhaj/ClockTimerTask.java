package ir.prinorix.menhaj;

import java.util.TimerTask;

final class ClockTimerTask extends TimerTask { 
	final litner host;
    
   ClockTimerTask(litner host) {
	   this.host = host;
	}

    public final void run() {
    	host.postClockUpdate();
		 
		
    }
}
