/*
 * Click handler that reports a right answer to its litner host.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class RightAnswerClickListener implements View.OnClickListener { 
	final litner host;
    
   RightAnswerClickListener(litner host) {
	   this.host = host;
	}

    public final void onClick(View view) {
    	host.answerRight();
		
    }
}
