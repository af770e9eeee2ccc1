package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Reloads the report through the activity, then closes the dialog.
 */
final class VerseReportClickListener implements View.OnClickListener { final report activity; private final Dialog dialog;
VerseReportClickListener( report activity, Dialog dialog) { this.activity = activity; this.dialog = dialog; }
@Override public final void onClick(View view) { report.showVerseReport(this.activity); dialog.dismiss(); } }
