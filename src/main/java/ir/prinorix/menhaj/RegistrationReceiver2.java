/*
 * Shows a long toast whose text is read from the broadcast's extras, holding a wake lock through
 * the feedback activity's controller while the toast is posted.
 */
package ir.prinorix.menhaj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class RegistrationReceiver2 extends BroadcastReceiver {
   final feedback feedback;

   RegistrationReceiver2(feedback feedback) {
      this.feedback = feedback;
   }

   public final void onReceive(Context context, Intent intent) {
      String message = intent.getExtras().getString("تبریک - شما در سامانه قرآنی منهاج عضو شده اید");
      // The lock is taken just before the toast and released right after show(), which only queues
      // the toast.
      feedback.controller.acquireWakeLock(feedback.getApplicationContext());
      Toast.makeText(feedback.getApplicationContext(), message, Toast.LENGTH_LONG).show();
      feedback.controller.releaseWakeLock();
   }
}
