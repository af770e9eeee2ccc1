/*
 * Click handler on a report1 screen that moves the shown day back by one. It hides the summary
 * panel, decrements dayNumber and asks showDay to draw that day; for example, day 5 becomes 4.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class PreviousDayClickListener implements View.OnClickListener {
    final report1 report;

    PreviousDayClickListener(report1 report) {
        this.report = report;
    }

    public final void onClick(View buttonView) {
        this.report.summaryPanel.setVisibility(View.GONE);
        // Steps back one day while the summary stays hidden; no lower bound is checked before
        // showDay.
        this.report.dayNumber = Integer.valueOf(this.report.dayNumber.intValue() - 1);
        this.report.showDay(this.report.dayNumber);
    }
}
