package ir.prinorix.menhaj;

import android.view.MotionEvent;
import android.view.View;

final class TouchNavigationListener implements View.OnTouchListener {
    final Quran quran;

    TouchNavigationListener(Quran quran) {
        this.quran = quran;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true on ACTION_DOWN (0) keeps the rest of the gesture coming here. ACTION_UP
        // (1) is consumed, and all other actions go unhandled.
        switch (motionEvent.getAction()) {
            case 0:
                this.quran.sideMenu.showRight();
                this.quran.leftShown = false;
                this.quran.handleContentTouch();
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }
}
