package ir.prinorix.menhaj;

import android.view.View;

final class RefreshClickListener3 implements View.OnClickListener { 
	final main host;
    
   RefreshClickListener3(main host) {
	   this.host = host;
	}

    public final void onClick(View view) {
	    
    	host.showRegistrationDialog();
    }
}
