/*
 * Sends the splash screen onward: to main when the Quran database already exists, or else it
 * copies the database and opens boot.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.widget.Toast;

final class StartupRunnable implements Runnable {
	final SplashScreen screen;

	StartupRunnable(SplashScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void run() {
		QuranDbHelper databaseHelper = new QuranDbHelper(screen);
		if (QuranDbHelper.databaseExists()) {
			Intent intent = new Intent(screen, main.class);
			screen.startActivity(intent);
		} else {
			// A failure while opening or copying the database is only shown as a toast, and boot
			// still starts.
			try {
				databaseHelper.getReadableDatabase();
				databaseHelper.copyDatabase();
			} catch (Exception ex) {
				Toast.makeText(screen, ex.toString(), 3000).show();
			}

			Intent intent = new Intent(screen, boot.class);
			screen.startActivity(intent);
		}

		// Runs after both branches, so the splash screen always closes once the next screen is
		// started.
		screen.finish();
	}
}
