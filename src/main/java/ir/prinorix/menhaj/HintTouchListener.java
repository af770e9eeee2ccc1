package ir.prinorix.menhaj;

import android.view.MotionEvent;
import android.view.View;

final class HintTouchListener implements android.view.View.OnTouchListener {
    final litner host;

    HintTouchListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    /**
     * Action 0 shows the translation and action 1 restores " ? ". Returning true consumes every
     * touch.
     */
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == 0) {
            host.meaningView.setText(host.translation);
        }
        if (motionevent.getAction() == 1) {
            host.meaningView.setText(" ? ");
        }
        return true;
    }
}
