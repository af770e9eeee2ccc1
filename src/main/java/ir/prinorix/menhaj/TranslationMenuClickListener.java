/*
 * Forwards a tap on its view to the learning activity it was built with. The listener keeps no
 * state of its own beyond that activity reference, so every effect of the click happens inside the
 * activity.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TranslationMenuClickListener implements android.view.View.OnClickListener {
    final learning activity;

    TranslationMenuClickListener(learning learningactivity) {
        super();
        activity = learningactivity;
    }

    /**
     * Closes and toggles the slide menu, then opens the translation chooser.
     */
    public final void onClick(View view) {
        activity.closeSlideMenu();
        activity.slideMenu.toggle();
        activity.showTranslationChooser();
    }
}
