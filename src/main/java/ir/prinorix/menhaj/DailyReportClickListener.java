/*
 * Switches the report screen to its daily view when the dialog's button is clicked: it shows the
 * current day, keeps only the third panel visible and closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

final class DailyReportClickListener implements View.OnClickListener { final report1 activity; private final Dialog dialog;
DailyReportClickListener( report1 activity, Dialog dialog) { this.activity = activity; this.dialog = dialog; }
/**
 * The steps run in order inside one try block, so an exception at any step skips the rest,
 * including closing the dialog, and nothing is reported.
 */
@Override public final void onClick(View view) { try { this.activity.titleView.setText("گزارش روزانه"); this.activity.summaryPanel.setVisibility(View.GONE); this.activity.showDay(this.activity.dayNumber); LinearLayout panel1 = (LinearLayout)activity.findViewById(R.id.layoutPanel1); panel1.setVisibility(View.GONE); LinearLayout panel2 = (LinearLayout)activity.findViewById(R.id.layoutPanel2); panel2.setVisibility(View.GONE); LinearLayout panel3 = (LinearLayout)activity.findViewById(R.id.layoutPanel3); panel3.setVisibility(View.VISIBLE); dialog.dismiss(); } catch (Exception e) { } } }
