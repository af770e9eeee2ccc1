/*
 * Click handler tied to one report1 instance; the only state it keeps is that reference.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ReportOptionsClickListener implements View.OnClickListener {
    final report1 report;

    ReportOptionsClickListener(report1 report) {
        this.report = report;
    }

    public final void onClick(View buttonView) {
        // Only opens the report dialog.
        this.report.showDialog();
    }
}
