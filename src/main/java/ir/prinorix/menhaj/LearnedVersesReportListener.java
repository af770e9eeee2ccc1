/*
 * Handler for a report1 dialog button. It switches the activity to the verse report and closes
 * that dialog. The report itself is built by the static report1.showVerseReport, which is passed
 * the activity.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Hides the date row, delegates to showVerseReport, then closes the dialog. There is no try, so a throw
 * leaves the dialog open.
 */
final class LearnedVersesReportListener
implements View.OnClickListener {
    final report1 activity;
    private final Dialog dialog;

    LearnedVersesReportListener(report1 report, Dialog dialog) {
        this.activity = report;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dateView.setVisibility(View.GONE);
        report1.showVerseReport(this.activity);
        this.dialog.dismiss();
    }
}
