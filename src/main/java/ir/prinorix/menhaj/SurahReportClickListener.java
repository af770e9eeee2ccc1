package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Resets the report through the activity, then closes the dialog.
 */
final class SurahReportClickListener implements View.OnClickListener { final report activity; private final Dialog dialog;
SurahReportClickListener(report activity, Dialog dialog) { this.activity = activity; this.dialog = dialog; }
@Override public final void onClick(View view) { report.showSurahReport(this.activity); dialog.dismiss(); } }
