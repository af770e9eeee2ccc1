/*
 * Reset menu item handler for the learning screen. It closes and toggles the slide menu, then
 * calls resetStyleDefaults.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningStyleResetClickListener implements View.OnClickListener { 
	final learning screen;
    
   LearningStyleResetClickListener(learning screen) {
	   this.screen = screen;
	}

    public final void onClick(View view) {
    	screen.closeSlideMenu();
    	screen.slideMenu.toggle();
    	screen.resetStyleDefaults();
    }
}
