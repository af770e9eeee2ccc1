/*
 * Click handler that forwards every click to the report screen's showDialog.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ReportClickListener implements View.OnClickListener {
	final report screen;

	ReportClickListener(final report screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.showDialog();
	}
}
