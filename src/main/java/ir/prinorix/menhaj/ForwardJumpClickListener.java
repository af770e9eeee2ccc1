/*
 * Moves report1's month view forward by adding 33 to currentDay, shows summaryPanel, then redraws
 * through showMonth.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ForwardJumpClickListener implements View.OnClickListener {
    final report1 report;

    ForwardJumpClickListener(report1 report) {
        this.report = report;
    }

    public final void onClick(View buttonView) {
        this.report.currentDay = Integer.valueOf(this.report.currentDay.intValue() + 33);
        this.report.summaryPanel.setVisibility(View.VISIBLE);
        this.report.showMonth();
    }
}
