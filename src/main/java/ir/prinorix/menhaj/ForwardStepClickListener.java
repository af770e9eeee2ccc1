package ir.prinorix.menhaj;

import android.view.View;

final class ForwardStepClickListener implements View.OnClickListener {
    final report1 report;

    ForwardStepClickListener(report1 report) {
        this.report = report;
    }

    public final void onClick(View buttonView) {
        report1 report1 = this.report;
        // Moves the week window forward seven days, shows the summary panel, then redraws the
        // week.
        report1.weekStart = Integer.valueOf(report1.weekStart.intValue() + 7);
        this.report.summaryPanel.setVisibility(View.VISIBLE);
        this.report.showWeek();
    }
}
