/*
 * Moves report1's month view back by subtracting 10 from currentDay, shows summaryPanel, then
 * redraws through showMonth.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class BackJumpClickListener implements View.OnClickListener {
    final report1 report;

    BackJumpClickListener(report1 report) {
        this.report = report;
    }

    public final void onClick(View buttonView) {
        this.report.currentDay = Integer.valueOf(this.report.currentDay.intValue() - 10);
        this.report.summaryPanel.setVisibility(View.VISIBLE);
        this.report.showMonth();
    }
}
