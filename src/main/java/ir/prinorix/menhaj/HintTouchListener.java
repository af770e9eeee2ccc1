/*
 * Shows the host's translation in its meaning view only while the view is held down, and puts the
 * " ? " placeholder back when it is released.
 */
package ir.prinorix.menhaj;

import android.view.MotionEvent;
import android.view.View;

final class HintTouchListener implements android.view.View.OnTouchListener {
    /**
     * The meaningView and translation fields of this screen are read on each touch, so a changed
     * translation shows on the next press.
     */
    final litner host;

    HintTouchListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    /**
     * ACTION_DOWN shows the translation and ACTION_UP restores " ? ". Returning true consumes every
     * touch.
     */
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            host.meaningView.setText(host.translation);
        }
        // Other actions, such as a cancelled gesture, leave whatever text is showing.
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            host.meaningView.setText(" ? ");
        }
        return true;
    }
}
