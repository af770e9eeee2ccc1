package ir.prinorix.menhaj;

import android.view.View;

final class HaltClickListener implements View.OnClickListener { 
	final litner host;
    
   HaltClickListener(litner host) {
	   this.host = host;
	}

    public final void onClick(View view) {
    	host.answerWrong();
		
    }
}
