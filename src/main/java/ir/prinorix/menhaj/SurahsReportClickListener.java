/*
 * Button handler that links one report activity to one dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Shows the learned surahs report through the activity, then closes the dialog.
 */
final class SurahsReportClickListener implements View.OnClickListener { final report activity; private final Dialog dialog;
SurahsReportClickListener(report activity, Dialog dialog) { this.activity = activity; this.dialog = dialog; }
/**
 * The report is requested before dismiss, so if showSurahReport throws, the dialog stays open.
 */
@Override public final void onClick(View view) { report.showSurahReport(this.activity); dialog.dismiss(); } }
