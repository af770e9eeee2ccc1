/*
 * Telephony listener that pauses the shared static player and shows the playback dialog when a
 * call rings; every state, ringing or not, also reaches the base handler.
 */
package ir.prinorix.menhaj;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class PhoneCallStateListener extends PhoneStateListener
{
	final Quran quran;

	PhoneCallStateListener(Quran quran)
	{
		this.quran = quran;
	}

	public final void onCallStateChanged(int state, String arg1)
	{
		// While ringing, audio pauses and the playback dialog opens.
		if (state == TelephonyManager.CALL_STATE_RINGING)
		{
			Quran.player.pause();
			this.quran.showPlaybackDialog();
		}
		// The base handler runs after the pause in the ringing case.
		super.onCallStateChanged(state, arg1);
	}
}
