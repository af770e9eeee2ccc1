/*
 * Cancel handler for litner's reminder dialog. After it runs, the next LitnerClockRunnable tick
 * raises responseSeconds to 0 and the status sequence starts over.
 */
package ir.prinorix.menhaj;

import android.content.DialogInterface;

final class LitnerReminderCancelListener implements android.content.DialogInterface.OnCancelListener {
    final litner host;

    LitnerReminderCancelListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    /**
     * Resumes timing from -1. reminderDialog must be non-null here.
     */
    public final void onCancel(DialogInterface dialoginterface) {
        host.responseSeconds = Integer.valueOf(-1);
        host.timerPaused = false;
        host.reminderDialog.dismiss();
    }
}
