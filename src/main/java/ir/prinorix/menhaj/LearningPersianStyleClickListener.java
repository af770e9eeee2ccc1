/*
 * Handler for the learning screen's Persian style menu item. Apart from passing "fr" to
 * showStylePopup, it matches LearningArabicStyleClickListener, which passes "ar".
 */
package ir.prinorix.menhaj;

import android.view.View;

final class LearningPersianStyleClickListener implements android.view.View.OnClickListener {
    final learning activity;

    LearningPersianStyleClickListener(learning learningactivity) {
        super();
        activity = learningactivity;
    }

    /**
     * Closes and toggles the slide menu, then opens the style popup for "fr".
     */
    public final void onClick(View view) {
        activity.closeSlideMenu();
        activity.slideMenu.toggle();
        activity.showStylePopup("fr");
    }
}
