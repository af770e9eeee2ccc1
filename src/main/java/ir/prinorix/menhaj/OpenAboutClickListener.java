/*
 * Starts the about activity from main when the bound view is clicked, with no extras and no error
 * handling.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class OpenAboutClickListener implements View.OnClickListener { 
	final main host;
    
   OpenAboutClickListener(main host) {
	   this.host = host;
	}

    public final void onClick(View view) {
	    
    	Intent intent = new Intent(host, about.class);
		host.startActivity(intent);
    }
}
