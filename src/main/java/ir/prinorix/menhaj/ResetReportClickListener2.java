package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Resets the report through the activity, then closes the dialog.
 */
final class ResetReportClickListener2 implements View.OnClickListener { final report activity; private final Dialog dialog;
ResetReportClickListener2(report activity, Dialog dialog) { this.activity = activity; this.dialog = dialog; }
@Override public final void onClick(View view) { report.showSurahReport(this.activity); dialog.dismiss(); } }
