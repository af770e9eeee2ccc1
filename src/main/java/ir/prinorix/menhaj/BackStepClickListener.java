/*
 * Moves report1's week view back one week by subtracting 7 from weekStart, shows summaryPanel,
 * then redraws through showWeek.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class BackStepClickListener implements View.OnClickListener {
    final report1 report;

    BackStepClickListener(report1 report) {
        this.report = report;
    }

    public final void onClick(View buttonView) {
        this.report.weekStart = Integer.valueOf(this.report.weekStart.intValue() - 7);
        this.report.summaryPanel.setVisibility(View.VISIBLE);
        this.report.showWeek();
    }
}
