package ir.prinorix.menhaj;

import android.view.View;

final class RunClickListener implements View.OnClickListener { 
	final litner host;
    
   RunClickListener(litner host) {
	   this.host = host;
	}

    public final void onClick(View view) {
    	host.answerRight();
		
    }
}
