/*
 * Starts the messagebox_us activity from main when the bound view is clicked, with no extras and
 * no error handling.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class OpenMessageBoxClickListener implements View.OnClickListener { 
	final main host;
    
   OpenMessageBoxClickListener(main host) {
	   this.host = host;
	}

    public final void onClick(View view) {
	    
    	Intent intent = new Intent(host, messagebox_us.class);
		host.startActivity(intent);
    }
}
