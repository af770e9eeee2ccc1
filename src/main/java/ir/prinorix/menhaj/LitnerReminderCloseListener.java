/*
 * Close button handler for litner's reminder dialog. It resets timing like
 * LitnerReminderCancelListener but checks reminderDialog for null before dismissing it.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class LitnerReminderCloseListener implements android.view.View.OnClickListener {
    final litner host;

    LitnerReminderCloseListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // Resets the count to -1 and clears timerPaused so the timer resumes, then closes the
        // reminder if one exists.
        host.responseSeconds = Integer.valueOf(-1);
        host.timerPaused = false;
        if (host.reminderDialog != null) {
            host.reminderDialog.dismiss();
        } else {
            // A missing dialog only produces a short toast, and the timer has been reset either
            // way.
            Toast.makeText(host, "not e", 2000).show();
        }
    }
}
