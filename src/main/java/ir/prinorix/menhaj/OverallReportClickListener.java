/*
 * Confirm-button handler for a report1 dialog. It switches the report to its overall view: it sets
 * the fixed title, hides the summary panel and clears the date. Then it recomputes the summary
 * through refreshSummary and closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class OverallReportClickListener implements View.OnClickListener {
    final report1 report;
    private final Dialog dialog;

    OverallReportClickListener(report1 report, Dialog confirmDialog) {
        this.report = report;
        this.dialog = confirmDialog;
    }

    public final void onClick(View buttonView) {
        // Any failure is swallowed and the dialog stays open. The title, hidden summary and blank
        // date are set before refreshSummary runs.
        try {
            this.report.titleView.setText("گزارش کلی");
            this.report.summaryPanel.setVisibility(View.GONE);
            this.report.dateView.setText("");
            this.report.refreshSummary();
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
