/*
 * Slide-menu handler for the learning screen that opens the style popup under the "ar" key.
 * LearningPersianStyleClickListener makes the same calls with "fr".
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningArabicStyleClickListener implements android.view.View.OnClickListener {
    final learning activity;

    LearningArabicStyleClickListener(learning learningactivity) {
        super();
        activity = learningactivity;
    }

    /**
     * Closes and toggles the slide menu, then opens the style popup for "ar".
     */
    public final void onClick(View view) {
        activity.closeSlideMenu();
        activity.slideMenu.toggle();
        activity.showStylePopup("ar");
    }
}
