/*
 * On each timer tick it calls litner.postClockUpdate and holds no state of its own.
 */
package ir.prinorix.menhaj;

import java.util.TimerTask;

final class LitnerClockTimerTask extends TimerTask { 
	final litner host;
    
   LitnerClockTimerTask(litner host) {
	   this.host = host;
	}

    public final void run() {
    	host.postClockUpdate();
		 
		
    }
}
