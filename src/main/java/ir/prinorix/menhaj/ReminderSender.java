/*
 * Starts log uploads. Each call first stores the context in the static field that LogUploadTask
 * reads, then runs one task for either the whole unsent queue or a single message.
 */
package ir.prinorix.menhaj;

import android.content.Context;

public final class ReminderSender {
	static Context context = null;
	public final void sendPendingLogs(Context context) {
		ReminderSender.context = context;
		new LogUploadTask(this).execute(new String[] {"-1","-1",ReminderSender.context.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE).getString("msgNotSet", "")});		
	}
	public final void sendLog(Context context, Integer msgId,Integer status) {
		ReminderSender.context = context;
		new LogUploadTask(this).execute(new String[] {msgId.toString(),status.toString(),""});		
	}
	
}
