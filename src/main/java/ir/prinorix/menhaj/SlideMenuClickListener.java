/*
 * Any click on the bound view hides the learning activity's slide menu.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class SlideMenuClickListener implements View.OnClickListener {
	final learning activity;

	SlideMenuClickListener(learning activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {						
		activity.slideMenu.hide();
	}
}
