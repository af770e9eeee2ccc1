/*
 * Switches a report1 screen to its weekly view when that choice is tapped in a dialog. It sets the
 * title, shows the date view, sets weekStart to dayNumber and redraws with showWeek. It then
 * leaves only layoutPanel1 visible and closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

final class WeeklyReportListener
implements View.OnClickListener {
    final report1 activity;
    private final Dialog dialog;

    WeeklyReportListener(report1 report, Dialog dialog) {
        this.activity = report;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Here showWeek runs before the panels switch. If it throws, the handler returns silently,
        // the old panels stay visible and the dialog stays open.
        try {
            this.activity.titleView.setText("\u06af\u0632\u0627\u0631\u0634 \u0647\u0641\u062a\u06af\u06cc");
            this.activity.dateView.setVisibility(View.VISIBLE);
            this.activity.weekStart = this.activity.dayNumber;
            this.activity.showWeek();
            ((LinearLayout)this.activity.findViewById(R.id.layoutPanel2)).setVisibility(View.GONE);
            ((LinearLayout)this.activity.findViewById(R.id.layoutPanel3)).setVisibility(View.GONE);
            ((LinearLayout)this.activity.findViewById(R.id.layoutPanel1)).setVisibility(View.VISIBLE);
            this.dialog.dismiss();
        }
        catch (Exception e) {
            return;
        }
    }
}
