package ir.prinorix.menhaj;

import android.view.View;

final class SetFlagClickListener implements View.OnClickListener { 
	final litner host;
    
   SetFlagClickListener(litner host) {
	   this.host = host;
	}

    public final void onClick(View view) {
	    
    	host.lessonExhausted = true;

		host.showSettingsPopup();
		
		
    }
}
