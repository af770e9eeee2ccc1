/*
 * Click handler that opens the messagebox_us activity, with the held about screen as both the
 * intent's context and the caller.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class MessageBoxClickListener implements View.OnClickListener {
	final about aboutScreen;
	
	MessageBoxClickListener(about screen) {
		this.aboutScreen = screen;
	}

    @Override
    public final void onClick(View v) {
        Intent intent;
        intent = new Intent(aboutScreen, messagebox_us.class);
        aboutScreen.startActivity(intent);
    }
}
