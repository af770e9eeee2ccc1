/*
 * Shows the right side-menu view and clears quran.leftShown so the flag matches the view now
 * shown.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class RightPageListener implements View.OnClickListener {
    final Quran quran;

    RightPageListener(Quran quran) {
        this.quran = quran;
    }

    public final void onClick(View view) {
        this.quran.sideMenu.showRight();
        this.quran.leftShown = false;
    }
}
