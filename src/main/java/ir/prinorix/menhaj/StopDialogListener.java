/*
 * Dialog button handler that stops playback: it clears Quran's playing flag, pauses the shared
 * static player, resets the play icon, refreshes the play state and dismisses the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class StopDialogListener implements View.OnClickListener {
	final Quran quran;
	private final Dialog dialog;

	StopDialogListener(Quran quran1, Dialog dialog1) {
		quran = quran1;
		dialog = dialog1;
	}

	public final void onClick(View view) {
		quran.playing = false;
		Quran.player.pause();
		if (quran.playButton != null)
			quran.playButton.setImageResource(R.drawable.play);
		// Runs after the flag is cleared and the player paused, so it sees the stopped state.
		quran.updatePlayState();
		dialog.dismiss();
	}
}
