/*
 * Holds the app's server calls and a few shared helpers on the Application object. registerDevice,
 * unregisterDevice and sendComment each build a parameter map and pass it to postForm, which sends
 * it as a URL-encoded form POST and turns any reply other than 200 into an IOException.
 * registerDevice and sendComment retry up to MAX_ATTEMPTS times with a randomized, doubling sleep
 * between tries. Unregister results and a final register failure are reported through
 * broadcastMessage. acquireWakeLock and releaseWakeLock share the wakeLock field, so at most one
 * lock made here is referenced at a time.
 */
package ir.prinorix.menhaj;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

public class Controller extends Application {

    // CONFIG
    private final int MAX_ATTEMPTS = 5;
    /**
     * Base retry delay. Each retry loop adds 0 to 999 ms of jitter once and doubles the delay
     * after every sleep, so a start of 2500 gives sleeps of 2500, 5000, 10000 and 20000 ms across
     * five attempts.
     */
    private final int BACKOFF_MILLI_SECONDS = 2000;
    /**
     * Shared by both retry loops to pick the jitter.
     */
    private final Random random = new Random();

    /**
     * Sends the map as a form POST and throws IOException on any status other than 200. Keys are
     * appended as given and values URL-encoded as UTF-8, in the map's iteration order.
     */
    private static void postForm(String endpoint, Map<String, String> paramsMap) throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            // A malformed endpoint surfaces as an unchecked exception, which the callers'
            // IOException handlers do not catch.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }

        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Entry<String, String>> iterator = paramsMap.entrySet().iterator();

        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Entry<String, String> param = iterator.next();
            // Only values are encoded and String.valueOf turns a null value into the text "null".
            // For example {regId: "a b"} gives the body "regId=a+b".
            bodyBuilder.append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            // The separator goes only between pairs, so an empty map produces an empty body.
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v("نرم افزار قرآنی منهاج", "Posting '" + body + "' to " + url);
        // The byte count, not the character count, feeds setFixedLengthStreamingMode, which
        // requires exactly that many bytes to be written.
        byte[] bytes = body.getBytes();

        HttpURLConnection conn = null;
        try {
            Log.e("URL", "> " + url);

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            // Any other status, including other 2xx codes, counts as failure and so triggers a
            // retry in the callers that loop.
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            // Runs after success and after an IOException from writing or reading the status
            // alike.
            if (conn != null) {
                conn.disconnect();
            }
        }

    }
    /**
     * Sends the text as an extra under a fixed key on a broadcast with a fixed action, so only
     * receivers registered for that action and key read it.
     */
    static void broadcastMessage(Context context, String message) {
        Intent intent = new Intent( "ir.prinorix.menhaj.gcm.DISPLAY_MESSAGE" );
        intent.putExtra( "تبریک - شما در سامانه قرآنی منهاج عضو شده اید", message );
        context.sendBroadcast(intent);
    }
    public Controller() {
        super();
    }

    /**
     * The one lock these methods create; null when none is held here.
     */
    private WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public final void releaseWakeLock() {
        // Nulling afterwards makes a second call do nothing instead of releasing the same lock
        // again.
        if (wakeLock != null)
            wakeLock.release();
        wakeLock = null;
    } // releaseWakeLock()

    @SuppressWarnings("deprecation")
    public final void acquireWakeLock(Context context) {
        // Releases any earlier lock before replacing the reference, so repeated acquires leave no
        // lock held without a reference.
        if (wakeLock != null)
            wakeLock.release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps screen and keyboard lit, ACQUIRE_CAUSES_WAKEUP turns the screen on
        // at acquire time, and ON_AFTER_RELEASE keeps it on briefly after release.
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE,
                "WakeLock");
        // No timeout, so the lock lasts until releaseWakeLock or the next acquireWakeLock.
        wakeLock.acquire();
    } // acquireWakeLock()



    // Unregister this account/device pair within the server.
    final void unregisterDevice( Context context, final String regId) {
        Log.i("نرم افزار قرآنی منهاج", "unregistering device (regId = " + regId + ")");
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);

        // A single attempt with no retry. Success clears the registered-on-server flag and
        // broadcasts a notice; failure leaves the flag as it was and broadcasts the error text
        // with the exception message.
        try {
            postForm("https://quran-app.example/app/register.php/unregister", params);
            GCMRegistrar.setRegisteredOnServer(context, false);
            String message = context.getString(R.string.server_unregistered);
            broadcastMessage(context, message);
        } catch (IOException e) {
            String message =context.getString(R.string.server_unregister_error,
                    e.getMessage());
            broadcastMessage(context, message);
        }
   }
    // Register this account/device pair within the server.
    final void registerDevice( Context context, final String strIMEI, final String regId ) {
        Log.i("نرم افزار قرآنی منهاج", "registering device (regId = " + regId + ")");
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        params.put("imei", strIMEI);
        // Jitter is drawn once per call; only the doubling changes the delay between attempts.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d("نرم افزار قرآنی منهاج", "Attempt #" + i + " to register");
            try {
                postForm("https://quran-app.example/app/register.php", params);
                // The flag is set only after the server has answered 200.
                GCMRegistrar.setRegisteredOnServer(context, true);
                return;
            } catch (IOException e) {

                // retry on any error
                if (i == MAX_ATTEMPTS) {
                    // After the last failure the loop exits without sleeping and falls through to
                    // the error broadcast.
                    break;
                }
                try {
                    Log.d("نرم افزار قرآنی منهاج", "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // interrupted - stop retrying
                    Log.d("نرم افزار قرآنی منهاج", "Thread interrupted: abort remaining retries!");
                    // Restores the interrupt status for the caller and returns without any
                    // broadcast.
                    Thread.currentThread().interrupt();
                    return;
                }
                backoff *= 2;
            }
        }

         // The error string is formatted with the attempt count.
         String message = context.getString(R.string.server_register_error, MAX_ATTEMPTS);
         broadcastMessage(context, message);

    }

    /**
     * A null success shows no icon; true or false picks the success or fail drawable.
     */
    public final void showDialog( Context context, String title, String message,Boolean success ) {
        AlertDialog alertDialog = new AlertDialog.Builder( context ).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The null check must come first, since unboxing a null Boolean in the conditional would
        // throw.
        if( success!=null )
        {
            alertDialog.setIcon(success ? R.drawable.success : R.drawable.fail );
        }
        alertDialog.setButton("OK", new  EmptyDialogListener( this ));
        alertDialog.show();
    }


    /**
     * Uses the same retry schedule as registerDevice. Returns true once a post succeeds, false after
     * the last failure or an interrupt, with no broadcast.
     */
    final boolean sendComment(  String mainId, String strTitle, String strMessage, String strMail, String strTell, String strIMEI ) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("mainId", mainId);
        params.put("title", strTitle);
        params.put("message", strMessage);
        params.put("email", strMail );
        params.put("mobile", strTell );
        params.put("imei", strIMEI);
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d("نرم افزار قرآنی منهاج", "Attempt #" + i + " to register");
            try {
                postForm("https://quran-app.example/app/comment.php", params);
                // Returns on the first 200 reply; the parameter map is reused unchanged on each
                // attempt.
                return true;
            } catch (IOException e) {

                // retry on any error
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d("نرم افزار قرآنی منهاج", "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // interrupted - stop retrying
                    Log.d("نرم افزار قرآنی منهاج", "Thread interrupted: abort remaining retries!");
                    Thread.currentThread().interrupt();
                    return false;
                }
                backoff *= 2;
            }
        }
        return false;
    }


}
