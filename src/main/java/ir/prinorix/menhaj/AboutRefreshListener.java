/*
 * Click handler that asks the about screen, held from construction, to run its update check.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class AboutRefreshListener implements View.OnClickListener {
	final about aboutScreen;
	
	AboutRefreshListener(about screen) {
		this.aboutScreen = screen;
	}

    @Override
    public final void onClick(View v) {
        this.aboutScreen.checkForUpdate();
    }
}
