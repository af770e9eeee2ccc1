package ir.prinorix.menhaj;

import android.view.MotionEvent;
import android.view.View;

final class TouchNavigationListener implements View.OnTouchListener {
    final Quran quran;

    TouchNavigationListener(Quran quran) {
        this.quran = quran;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming here. ACTION_UP is
        // consumed, and all other actions go unhandled.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.quran.sideMenu.showRight();
                this.quran.leftShown = false;
                this.quran.handleContentTouch();
                return true;
            case MotionEvent.ACTION_UP:
                return true;
            default:
                return false;
        }
    }
}
