package ir.prinorix.menhaj;

import android.telephony.PhoneStateListener;

final class PhoneCallStateListener extends PhoneStateListener
{
	final Quran quran;

	PhoneCallStateListener(Quran quran)
	{
		this.quran = quran;
	}

	public final void onCallStateChanged(int state, String arg1)
	{
		// 1 is TelephonyManager.CALL_STATE_RINGING: audio pauses and the playback dialog opens.
		if (state == 1)
		{
			Quran.player.pause();
			this.quran.showPlaybackDialog();
		}
		super.onCallStateChanged(state, arg1);
	}
}
