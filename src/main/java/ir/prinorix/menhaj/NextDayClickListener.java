/*
 * Moves the report screen forward one day on click; the incremented day is stored back in the
 * activity before that day is shown.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class NextDayClickListener implements View.OnClickListener { final report1 activity;
NextDayClickListener( report1 activity) { this.activity = activity; }
@Override public final void onClick(View view) { this.activity.summaryPanel.setVisibility(View.GONE); this.activity.showDay(this.activity.dayNumber = Integer.valueOf(activity.dayNumber.intValue() + 1)); } }
