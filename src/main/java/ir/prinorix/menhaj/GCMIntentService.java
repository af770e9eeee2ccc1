/*
 * Receives push-messaging callbacks through GCMBaseIntentService. Each callback first casts the
 * application context to Controller and caches it, then does its work inside a try block. Message
 * arrivals store the "price" extra through PushMessageStore. Registration passes main.deviceId and
 * the registration id to the Controller. Deleted-message, error and unregistration events
 * broadcast a formatted resource string through Controller. Failures are shown as a toast with a
 * numeric prefix that identifies the callback, except in onMessage, which drops them silently.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService
{

    public GCMIntentService()
    {
        // The sender id string is handed to the base class, which uses it for registration.
        super("YOUR_GCM_SENDER_ID");
        controller = null;
        count = Integer.valueOf(0);
    }

    /**
     * Used only by the catch blocks. It writes the text to the debug log and shows it as a toast
     * on the application context.
     */
    private void showToast(String s)
    {
        Log.d("", (new StringBuilder("fffffffffffffff=")).append(s).toString());
        Toast.makeText(getApplicationContext(), s, 3000).show();
    }

    @Override
    protected final void onDeletedMessages(Context context, int total)
    {
        try
        {
            // If the application object is not a Controller, this cast throws, and the catch below
            // reports it with prefix 103.
            if (controller == null)
            {
                controller = (Controller)getApplicationContext();
            }
            Log.i("GCMIntentService", "Received deleted messages notification");
            // The resource string is formatted with total and broadcast through Controller.
            String message = getString(R.string.gcm_deleted, new Object[] {
                Integer.valueOf(total)
            });
            // The static broadcastMessage is used here, so the cached controller is not needed on
            // this path.
            Controller.broadcastMessage(context, message);
        }
        catch (Exception exception)
        {
            showToast((new StringBuilder("103:")).append(exception.toString()).toString());
        }
    }

    @Override
    protected final void onMessage(Context context, Intent intent)
    {
        try
        {
            if (controller == null)
            {
                controller = (Controller)getApplicationContext();
            }
            // A null extras bundle throws at this point, and the catch below discards the message
            // without any report.
            String message = intent.getExtras().getString("price");
            PushMessageStore pushmessagestore = new PushMessageStore(getApplicationContext());
            pushmessagestore.storeMessage(message);
        }
        catch (Exception exception1)
        {
            // Unlike the other callbacks, a failure here produces no toast or log entry.
            return;
        }
    }

    @Override
    protected final boolean onRecoverableError(Context context, String errorId)
    {
        boolean flag;
        try
        {
            if (controller == null)
            {
                controller = (Controller)getApplicationContext();
            }
            // super.onRecoverableError is called again in the catch, so a result is still returned. An exception
            // from that second call propagates.
            flag = super.onRecoverableError(context, errorId);
        }
        catch (Exception exception)
        {
            showToast((new StringBuilder("105:")).append(exception.toString()).toString());
            flag = super.onRecoverableError(context, errorId);
        }
        return flag;
    }

    @Override
    public final void onError(Context context, String errorId)
    {
        try
        {
            if (controller == null)
            {
                controller = (Controller)getApplicationContext();
            }
            // The same errorId is logged and also formatted into the gcm_error string.
            Log.i("GCMIntentService", (new StringBuilder("Received error: ")).append(errorId).toString());
            String message = getString(R.string.gcm_error, new Object[] {
                errorId
            });
            Controller.broadcastMessage(context, message);
        }
        catch (Exception exception)
        {
            showToast((new StringBuilder("104:")).append(exception.toString()).toString());
        }
    }

    @Override
    protected final void onRegistered(Context context, String registrationId)
    {
        try
        {
            if (controller == null)
            {
                controller = (Controller)getApplicationContext();
            }
            Log.i("GCMIntentService", (new StringBuilder("Device registered: regId = ")).append(registrationId).toString());
            // main.deviceId is read from a static field and is sent together with the new
            // registration id.
            controller.registerDevice(context, main.deviceId, registrationId);
        }
        catch (Exception exception)
        {
            showToast((new StringBuilder("100:")).append(exception.toString()).toString());
        }
    }

    @Override
    protected final void onUnregistered(Context context, String registrationId)
    {
        try
        {
            if (controller == null)
            {
                controller = (Controller)getApplicationContext();
            }
            Log.i("GCMIntentService", "Device unregistered");
            String message = getString(R.string.gcm_unregistered);
            // The broadcast comes before unregisterDevice, so if the broadcast throws, the device
            // is not unregistered and prefix 101 is shown.
            Controller.broadcastMessage(context, message);
            controller.unregisterDevice(context, registrationId);
        }
        catch (Exception exception)
        {
            showToast((new StringBuilder("101:")).append(exception.toString()).toString());
        }
    }

    /**
     * Cached for this service instance the first time any callback runs.
     */
    private Controller controller;
    Integer count;
}
