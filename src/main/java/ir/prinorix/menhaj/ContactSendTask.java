/*
 * Background task that sends the contact form. doInBackground passes the static contact_us fields
 * mainId, title, message, email, mobile and imei to app.sendComment. onPostExecute clears the
 * activity's sendTask reference and shows a toast.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

final class ContactSendTask
        extends AsyncTask<Object, Object, Object> {
    private final Context context;
    final contact_us contactActivity;

    ContactSendTask(contact_us contactActivity, Context paramContext) {
        this.contactActivity = contactActivity;
        this.context = paramContext;
    }

    protected final Object doInBackground(Object... paramVarArgs) {
        return this.contactActivity.app.sendComment(contact_us.mainId, contact_us.title, contact_us.message, contact_us.email, contact_us.mobile, contact_us.imei);
    }

    protected final void onPostExecute(Object paramObject) {
        this.contactActivity.sendTask = null;
        // Any result other than Boolean.TRUE, including null or Boolean.FALSE, shows the
        // connection-failure text.
        Toast.makeText(this.contactActivity.getApplicationContext(), Boolean.TRUE.equals(paramObject) ? "پیام شما ارسال شد" : "برقراری ارتباط با مشکل مواجه شد", 3000).show();
    }
}
