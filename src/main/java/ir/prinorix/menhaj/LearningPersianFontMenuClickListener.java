/*
 * Handler for the learning screen's Persian font menu item. It keeps only the activity reference
 * and makes the same slide-menu calls as the style handlers, with a font dialog as the last call.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningPersianFontMenuClickListener implements View.OnClickListener {
   final learning activity;

   LearningPersianFontMenuClickListener(learning activity) {
      this.activity = activity;
   }

   /**
    * Closes and toggles the slide menu before opening the Persian font dialog.
    */
   public final void onClick(View view) {
      this.activity.closeSlideMenu();
      this.activity.slideMenu.toggle();
      this.activity.showPersianFontDialog();
   }
}
