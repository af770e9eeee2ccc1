package ir.prinorix.menhaj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every broadcast it receives to showProgress. Which actions arrive is decided where
 * it is registered.
 */
final class DownloadReceiver extends BroadcastReceiver
{

	final DownloadTarjomeh downloadTarjomeh;

	DownloadReceiver(DownloadTarjomeh downloadtarjomeh)
	{
		super();
		downloadTarjomeh = downloadtarjomeh;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		downloadTarjomeh.showProgress(intent);
	}
}
