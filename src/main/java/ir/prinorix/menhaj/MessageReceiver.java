/*
 * Receives a broadcast for the main activity and reads one string extra from it. It holds the
 * app's wake lock only between the acquire and release calls. Any exception, such as getExtras()
 * returning null when the intent carries no extras, becomes host.showError(106).
 */
package ir.prinorix.menhaj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class MessageReceiver extends BroadcastReceiver {
	final main host;
	
   MessageReceiver(main host) {
	   this.host = host;
	} 
   public final void onReceive(Context context, Intent intent)
 {
	 try{
	 Log.d("","aaaaaaaaaa=1");
	 String message = intent.getExtras()
			 .getString("تبریک - شما در سامانه قرآنی منهاج عضو شده اید");
	 
	 Log.d("","aaaaaaaaaa=2");
	 host.app.acquireWakeLock(host.getApplicationContext());
	 Log.d("","aaaaaaaaaa=3");
	
	 Log.d("","aaaaaaaaaa=4");
	host.app.releaseWakeLock();
	Log.d("","aaaaaaaaaa=5");
	
	 }catch(Exception e){
		 host.showError(106);
	 }
 }

}
