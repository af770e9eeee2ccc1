/*
 * Menu item handler for the learning screen. It moves the slide menu out of the way and then calls
 * learning.showArabicFontDialog, keeping no state besides the activity.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningArabicFontMenuClickListener implements View.OnClickListener {
	
	final learning activity;

	LearningArabicFontMenuClickListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {			
		
		// Closes and hides the slide menu before the Arabic font dialog opens.
		activity.closeSlideMenu();		
		activity.slideMenu.hide();

		activity.showArabicFontDialog();		
	}
}
