/*
 * View click listener that starts the Dodghary activity, using the Quran activity both as the
 * Intent's context and as the launcher.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class OpenDodgharyListener implements View.OnClickListener {
	final Quran quran;

	OpenDodgharyListener(Quran quran1) {
		quran = quran1;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(quran, Dodghary.class);
		quran.startActivity(intent);
	}
}
