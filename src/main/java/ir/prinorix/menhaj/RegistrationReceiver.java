package ir.prinorix.menhaj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class RegistrationReceiver
        extends BroadcastReceiver {
    final contact_us contactActivity;

    RegistrationReceiver(contact_us contactus) {
        contactActivity = contactus;
    }

    /**
     * Shows the extra stored under the given key, holding a wake lock only while the toast is
     * posted.
     */
    public final void onReceive(Context context, Intent intent) {
        String newMessage;
        newMessage = intent.getExtras().getString("تبریک - شما در سامانه قرآنی منهاج عضو شده اید");
        contactActivity.app.acquireWakeLock(contactActivity.getApplicationContext());
        Toast.makeText(contactActivity.getApplicationContext(), newMessage, Toast.LENGTH_LONG).show();
        contactActivity.app.releaseWakeLock();
    }
}
