/*
 * Click handler that asks the main screen to show its registration dialog; all dialog work happens
 * in main.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class OpenRegistrationDialogClickListener implements View.OnClickListener { 
	final main host;
    
   OpenRegistrationDialogClickListener(main host) {
	   this.host = host;
	}

    public final void onClick(View view) {
	    
    	host.showRegistrationDialog();
    }
}
