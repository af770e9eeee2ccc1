/*
 * On each click, calls answerWrong on the litner host it was built with, and keeps nothing else.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class WrongAnswerClickListener implements View.OnClickListener { 
	final litner host;
    
   WrongAnswerClickListener(litner host) {
	   this.host = host;
	}

    public final void onClick(View view) {
    	host.answerWrong();
		
    }
}
