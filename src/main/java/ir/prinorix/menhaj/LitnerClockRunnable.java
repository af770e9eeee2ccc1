/*
 * All of the clock's state lives in fields of the litner host, so other listeners steer it by
 * writing those fields. Setting responseSeconds to -10 or -1 restarts the response count, and
 * timerPaused freezes every counter while the wall clock keeps running. Each tick shows the wall
 * time first, then, if not paused, advances the counters, updates the status at fixed response
 * counts and formats the elapsed time.
 */
package ir.prinorix.menhaj;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One tick for litner: updates the clock, the response timer and status, and the elapsed-time
 * display.
 */
final class LitnerClockRunnable implements Runnable {
    final litner host;

    LitnerClockRunnable(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void run() {
        // refreshing stops overlapping runs. A run that finds it set does nothing, so every path
        // must clear it.
        if (!host.refreshing) {
            host.refreshing = true;
            Date date = new Date();
            // A new formatter is made on each tick. The pattern gives 24-hour wall time, for
            // example 14:05:09.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm:ss");
            host.titleView.setText(simpledateformat.format(date));
            // -10 signals a reset. It clears timerPaused and sets -1, so this tick brings the
            // count to 0.
            if (host.responseSeconds.intValue() == -10) {
                host.timerPaused = false;
                host.responseSeconds = Integer.valueOf(-1);
            }
            // While timerPaused is set, the counters and time display stay frozen until a
            // listener resets them.
            if (!host.timerPaused) {
                // A reset touches only responseSeconds, while elapsedSeconds keeps rising, so the
                // time display shows total time, not time per answer.
                host.responseSeconds = Integer.valueOf(1 + host.responseSeconds.intValue());
                host.elapsedSeconds = Integer.valueOf(1 + host.elapsedSeconds.intValue());
                // extraCount rises by one on every unpaused tick, in step with elapsedSeconds.
                host.extraCount = Integer.valueOf(1 + host.extraCount.intValue());
                // The status changes only on exact ticks 1, 5, 10 and 15. At 20 the reminder opens
                // and counting stops.
                if (host.responseSeconds.intValue() == 1) {
                    // After a reset the count runs 0, 1, 2, and so on. This branch therefore fires
                    // on the second tick, and its status stays until tick 5.
                    host.statusIcon.setImageResource(R.drawable.ic_status_good);
                    host.statusView.setText("\u0648\u0636\u0639\u064a\u062a \u0645\u0646\u0627\u0633\u0628");
                } else if (host.responseSeconds.intValue() == 5) {
                    host.statusIcon.setImageResource(R.drawable.ic_status_faster);
                    host.statusView.setText("\u0633\u0631\u064a\u0639\u062a\u0631 \u067e\u0627\u0633\u062e \u0628\u062f\u0647\u064a\u062f");
                } else if (host.responseSeconds.intValue() == 10) {
                    host.statusIcon.setImageResource(R.drawable.ic_status_rb4);
                    host.statusView.setText("\u062a\u0627\u062e\u064a\u0631 \u0634\u0645\u0627 \u0632\u064a\u0627\u062f \u0627\u0633\u062a");
                } else if (host.responseSeconds.intValue() == 15) {
                    host.statusIcon.setImageResource(R.drawable.ic_status_cancel);
                    host.statusView.setText("\u062a\u0627\u062e\u064a\u0631 \u063a\u064a\u0631 \u0642\u0627\u0628\u0644 \u0642\u0628\u0648\u0644");
                } else if (host.responseSeconds.intValue() == 20) {
                    // The reminder opens once. Because timerPaused stops further increments,
                    // responseSeconds stays at 20 until a listener sets it to -1.
                    host.showReminderDialog();
                    host.timerPaused = true;
                }
                // Formats elapsedSeconds as HH:MM:SS, zero-padding parts below 10. For example,
                // 3725 becomes 01:02:05.
                host.timeUnit = Integer.valueOf(host.elapsedSeconds.intValue() / 3600);
                // timeUnit first holds whole hours. For 45296 seconds that is 12, so no leading
                // zero is added.
                if (host.timeUnit.intValue() < 10) {
                    host.timeText = (new StringBuilder("0")).append(host.timeUnit).toString();
                } else {
                    host.timeText = host.timeUnit.toString();
                }
                // remainingSeconds keeps what is left after the hours, 2096 in the 45296 example,
                // and timeUnit is then reused for the minutes, 34.
                host.remainingSeconds = Integer.valueOf(host.elapsedSeconds.intValue() - 3600 * host.timeUnit.intValue());
                host.timeUnit = Integer.valueOf(host.remainingSeconds.intValue() / 60);
                if (host.timeUnit.intValue() < 10) {
                    host.timeText = (new StringBuilder(String.valueOf(host.timeText))).append(":0").append(host.timeUnit).toString();
                } else {
                    host.timeText = (new StringBuilder(String.valueOf(host.timeText))).append(":").append(host.timeUnit.toString()).toString();
                }
                // Seconds are what remains after the minutes: 2096 - 60*34 = 56, which gives
                // 12:34:56. The hours part has no width limit, so 100 hours or more prints three
                // digits.
                host.timeUnit = Integer.valueOf(host.remainingSeconds.intValue() - 60 * host.timeUnit.intValue());
                if (host.timeUnit.intValue() < 10) {
                    host.timeText = (new StringBuilder(String.valueOf(host.timeText))).append(":0").append(host.timeUnit).toString();
                } else {
                    host.timeText = (new StringBuilder(String.valueOf(host.timeText))).append(":").append(host.timeUnit.toString()).toString();
                }
                host.timeView.setText(host.timeText);
                host.refreshing = false;
            } else {
                // The paused branch also clears the flag, so the wall clock keeps updating while
                // the counts are frozen.
                host.refreshing = false;
            }
        }
    }
}
