/*
 * Runs host.app.registerDevice for this device id and text on a background thread. Then, on the UI
 * thread, it clears host.registerTask so the host no longer holds the finished task.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.os.AsyncTask;

final class RegisterTask extends AsyncTask<Object, Object, Object>{
	final main host;
	private final Context context;
	private final String text;

	RegisterTask(main host, Context context, String text) {
		this.host = host;
		this.context = context;
		this.text = text;
	}

	protected final Object doInBackground(Object... prams) {
		host.app.registerDevice(context, main.deviceId, text);
		return null;
	}

	protected final void onPostExecute(Object v) {
		host.registerTask = null;
	}
	
}
