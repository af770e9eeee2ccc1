/*
 * On click, clears the report screen's text, closes the dialog, then starts the repchart activity
 * with an explicit intent; none of these steps is inside a try block.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class OpenChartClickListener implements View.OnClickListener { final report activity; private final Dialog dialog;
OpenChartClickListener( report activity, Dialog dialog) { this.activity = activity; this.dialog = dialog; }
@Override public final void onClick(View view) { activity.reportView.setText(""); dialog.dismiss(); Intent intent = new Intent(activity, repchart.class); activity.startActivity(intent); }
}
