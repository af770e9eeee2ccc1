/*
 * Settings button handler for litner. It freezes the clock's counters through timerPaused and then
 * shows the settings popup. The pause lasts until another listener clears timerPaused.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LitnerSettingsClickListener implements View.OnClickListener { 
	final litner host;
    
   LitnerSettingsClickListener(litner host) {
	   this.host = host;
	}

    public final void onClick(View view) {
	    
    	host.timerPaused = true;

		host.showSettingsPopup();
		
		
    }
}
