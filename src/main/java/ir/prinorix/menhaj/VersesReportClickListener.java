/*
 * Click handler tied to one report activity and one Dialog. The activity is passed to the static
 * report.showVerseReport rather than used as the receiver of an instance call.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Shows the learned verses report through the activity, then closes the dialog.
 */
final class VersesReportClickListener implements View.OnClickListener { final report activity; private final Dialog dialog;
VersesReportClickListener( report activity, Dialog dialog) { this.activity = activity; this.dialog = dialog; }
@Override public final void onClick(View view) { report.showVerseReport(this.activity); dialog.dismiss(); } }
