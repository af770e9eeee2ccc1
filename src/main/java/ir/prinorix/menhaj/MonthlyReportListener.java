/*
 * Switches a report1 screen to its monthly view when that choice is tapped in a dialog. It sets
 * the title, shows the date view and leaves only layoutPanel2 visible. It then sets currentDay to
 * dayNumber and redraws with showMonth before closing the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

final class MonthlyReportListener
implements View.OnClickListener {
    final report1 activity;
    private final Dialog dialog;

    MonthlyReportListener(report1 report, Dialog dialog) {
        this.activity = report;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any exception returns silently, which leaves the dialog open and the panels possibly
        // half switched.
        try {
            this.activity.titleView.setText("\u06af\u0632\u0627\u0631\u0634 \u0645\u0627\u0647\u0627\u0646\u0647");
            this.activity.dateView.setVisibility(View.VISIBLE);
            ((LinearLayout)this.activity.findViewById(R.id.layoutPanel3)).setVisibility(View.GONE);
            ((LinearLayout)this.activity.findViewById(R.id.layoutPanel1)).setVisibility(View.GONE);
            ((LinearLayout)this.activity.findViewById(R.id.layoutPanel2)).setVisibility(View.VISIBLE);
            this.activity.currentDay = this.activity.dayNumber;
            this.activity.showMonth();
            this.dialog.dismiss();
            return;
        }
        catch (Exception e) {
            return;
        }
    }
}
