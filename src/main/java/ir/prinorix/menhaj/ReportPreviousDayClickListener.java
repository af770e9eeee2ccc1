package ir.prinorix.menhaj;

import android.view.View;

final class ReportPreviousDayClickListener implements View.OnClickListener {
    final report1 report;

    ReportPreviousDayClickListener(report1 report) {
        this.report = report;
    }

    public final void onClick(View buttonView) {
        this.report.summaryPanel.setVisibility(View.GONE);
        report1 report1 = this.report;
        report1 report12 = this.report;
        // Steps back one day while the summary stays hidden; no lower bound is checked before
        // showDay.
        report1.dayNumber = Integer.valueOf(report12.dayNumber.intValue() - 1);
        this.report.showDay(this.report.dayNumber);
    }
}
