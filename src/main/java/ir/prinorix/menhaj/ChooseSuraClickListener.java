/*
 * Click handler that moves the Quran screen to one fixed sura and ayah, then closes the dialog it
 * was given.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class ChooseSuraClickListener implements View.OnClickListener {
	final Quran quran;
	private final String sura;
	private final int ayah;
	private final Dialog dialog;

	ChooseSuraClickListener(Quran quran, String sura, int ayah, Dialog dialog) {
		this.quran = quran;
		this.sura = sura;
		this.ayah = ayah;
		this.dialog = dialog;
	}

	public final void onClick(View arg0) {
		this.quran.goToAyah(this.sura, Integer.valueOf(this.ayah));
		// The dismiss comes after the jump, so if goToAyah throws, the dialog stays open.
		this.dialog.dismiss();
	}
}
