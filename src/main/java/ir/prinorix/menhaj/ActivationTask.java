/*
 * Runs one activation check against a remote endpoint off the UI thread and applies the reply to
 * the app's shared preferences. onPreExecute may show a progress dialog. doInBackground posts
 * device and user details as a UTF-8 form and returns the raw body, or null on a network failure.
 * onPostExecute then parses a "##"-delimited, comma-separated payload. The shared helper supplies
 * the context, the showErrors flag, activationType, phoneNumber and code that decide what is
 * stored and shown, and its requestInProgress flag is cleared when the request ends. The static
 * main.screenMode also steers the flow, with modes 1, 4 and 5 taking separate paths.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class ActivationTask extends AsyncTask
{
    /**
     * Helper shared with the caller: read for context, flags and user data, and written only to
     * clear requestInProgress.
     */
    final ActivationHelper activation;
    /**
     * Set only in onPreExecute when showErrors is true, and onPostExecute dismisses it under the
     * same condition, so the two checks must stay in step.
     */
    private Dialog progressDialog;

    ActivationTask(ActivationHelper helper)
    {
        super();
        activation = helper;
    }

    /**
     * Builds form fields from eight positional strings, posts them and returns the whole body with
     * a newline after each line. It returns null when a protocol, encoding or I/O error is caught.
     * Callers must pass the values in the order rooted, imei, serial, tel, name, email, country
     * code, sub-country code; the app and SDK versions are looked up here.
     */
    private String sendActivationRequest(String params[])
    {
        String rooted = params[0];
        String imei = params[1];
        String serial = params[2];
        String tel = params[3];
        String name = params[4];
        String email = params[5];
        String countryCode = params[6];
        String subCountryCode = params[7];
        // Both versions default to empty strings, so a failed lookup still sends the apv and sdk
        // fields, just blank.
        String appVersion = "";
        String sdkVersion = "";
        try
        {
            appVersion = activation.getVersionCode();
        }
        catch(Exception exception) { }
        try
        {
            sdkVersion = ActivationHelper.getSdkVersion();
        }
        catch(Exception exception1) { }
        Log.d("", "aaaaaaaaa=satrt");
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        pairs.add(new BasicNameValuePair("rooted", rooted));
        pairs.add(new BasicNameValuePair("imei", imei));
        pairs.add(new BasicNameValuePair("serial", serial));
        pairs.add(new BasicNameValuePair("tel", tel));
        pairs.add(new BasicNameValuePair("name", name));
        pairs.add(new BasicNameValuePair("email", email));
        pairs.add(new BasicNameValuePair("apv", appVersion));
        pairs.add(new BasicNameValuePair("sdk", sdkVersion));
        pairs.add(new BasicNameValuePair("cc", countryCode));
        pairs.add(new BasicNameValuePair("subcc", subCountryCode));
        // Only in screen modes 1, 4 and 5 does the request also report the locally stored isValid
        // flag as "1" or "0" under bzact.
        if(main.screenMode == 1 || main.screenMode == 4 || main.screenMode == 5)
        {
            String activated;
            // Reads the same main.prefsName preferences that onPostExecute later updates, so this
            // reflects the result of the previous check.
            if(activation.context.getSharedPreferences(main.prefsName, 0).getBoolean("isValid", false))
                activated = "1";
            else
                activated = "0";
            pairs.add(new BasicNameValuePair("bzact", activated));
        }
        Log.d("", "aaaaaaaaa=1");
        String result = null;
        try
        {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost("http://server.example/api/themes.php");
            post.setEntity(new UrlEncodedFormEntity(pairs));
            // The form is sent UTF-8 encoded, matching the UTF-8 reader used for the reply.
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpEntity entity = client.execute(post).getEntity();
            Log.d("", "aaaaaaaaa=2");
            InputStream content = entity.getContent();
            // readLine strips line endings, so each line is re-appended with "\n" and the body
            // ends in a newline that onPostExecute trims away.
            BufferedReader reader = new BufferedReader(new InputStreamReader(content, "UTF-8"), 8);
            StringBuilder builder = new StringBuilder();
            do
            {
                String line = reader.readLine();
                if(line == null)
                    break;
                builder.append((new StringBuilder(String.valueOf(line))).append("\n").toString());
            } while(true);
            result = builder.toString();
            Log.d("", "aaaaaaaaa=end");
        }
        catch(ClientProtocolException clientprotocolexception)
        {
            // On any caught failure result stays null, which onPostExecute turns into the
            // connection-error message.
            activation.requestInProgress = false;
            clientprotocolexception.printStackTrace();
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            activation.requestInProgress = false;
            unsupportedencodingexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            activation.requestInProgress = false;
            ioexception.printStackTrace();
        }
        Log.d("", (new StringBuilder("aaaaaaaaa=result")).append(result).toString());
        // Reached after success and after every caught failure, so the helper's in-progress flag
        // is cleared on both paths before the result is returned.
        activation.requestInProgress = false;
        return result;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // AsyncTask hands the execute arguments over as Object[]. Copying them into a String[]
        // lets sendActivationRequest index them as strings, and a non-String argument makes the
        // copy throw ArrayStoreException.
        return sendActivationRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // Runs on the UI thread with the value from doInBackground, where null means the request
        // itself failed.
        String response = (String)obj;
        if(activation.showErrors)
            progressDialog.dismiss();
        // When showErrors is false, every failure branch below returns silently, so a background
        // check shows nothing on error.
        if(response == null)
        {
            if(activation.showErrors)
                activation.showMessage(activation.context, "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n\u0644\u0637\u0641\u0627 \u0627\u0632 \u062f\u0627\u0634\u062a\u0646 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0631 \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u06a9\u0646\u06cc\u062f ");
            return;
        }
        // The reply is trimmed and lowercased before any parsing. Every code compared below is
        // therefore matched in lowercase, and the text shown by the "au" branch also arrives
        // lowercased.
        String result = response.toString().trim().toLowerCase();
        Log.d("bazarTag", (new StringBuilder("resulttttt=")).append(result).toString());
        // An empty body becomes "1,2", which has no "##", so it still ends in the malformed-reply
        // message below.
        if(result.equals(""))
            result = "1,2";
        if(!result.contains("##"))
        {
            if(activation.showErrors)
                activation.showMessage(activation.context, "\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0632 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0631 \u0635\u0648\u0631\u062a \u0639\u062f\u0645 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0627 \u0628\u062e\u0634 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f");
            return;
        }
        Log.d("", "aaaaaaaaa=contain##");
        // The reply carries a comma-separated payload between two "##" markers
        int start = result.indexOf("##");
        String payload = result.substring(start + 2, result.indexOf("##", start + 2));
        Log.d("", (new StringBuilder("ssss@=")).append(payload).toString());
        Log.d("", (new StringBuilder("aaaaaaaaa=ssss=")).append(payload).toString());
        // Any payload mentioning "unavailable" returns before preferences are touched.
        if(payload.contains("service unavailable") || payload.contains("unavailable"))
        {
            if(activation.showErrors)
                activation.showMessage(activation.context, "\u0633\u0631\u0648\u06cc\u0633 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a \u0644\u0637\u0641\u0627 \u0628\u0639\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
            return;
        }
        // Each value is written with its own commit(), so it is persisted synchronously before the
        // next step runs.
        SharedPreferences prefs = activation.context.getSharedPreferences(main.prefsName, 0);
        // Fields by position: 0 is compared with the stored update id, 1 is the status code ("s",
        // "n" or "au"), and the meaning of the rest depends on the status.
        String fields[] = payload.split(",");
        // A server id above the stored oldUpdateId (default 1) sets updateExists and starts
        // updateService. With "5,s,30" and nothing stored, 1 < 5, so the flag is set. oldUpdateId
        // itself is not written here.
        if(Integer.valueOf(prefs.getInt("oldUpdateId", 1)).intValue() < Integer.valueOf(fields[0]).intValue())
        {
            prefs.edit().putBoolean("updateExists", true).commit();
            try
            {
                Intent intent = new Intent(activation.context, updateService.class);
                // A failure to start the service is swallowed, and the updateExists flag stays
                // set.
                activation.context.startService(intent);
            }
            catch(Exception exception) { }
        }
        // Status "s": isValid is set in every screen mode. fields[2] gives the validity value and
        // defaults to 10 when it is missing or not numeric, e.g. "5,s,30" stores Validdate 30.
        if(fields[1].equals("s"))
        {
            int validDate = 10;
            try
            {
                validDate = Integer.valueOf(fields[2]).intValue();
            }
            catch(Exception exception1) { }
            prefs.edit().putBoolean("isValid", true).commit();
            // Outside modes 1, 4 and 5, the helper's phoneNumber and code are saved as tel and
            // email. Only the check, check2 and serial types announce success and reopen main.
            if(main.screenMode != 1 && main.screenMode != 4 && main.screenMode != 5)
            {
                prefs.edit().putInt("Validdate", validDate).commit();
                prefs.edit().putString("tel", activation.phoneNumber).commit();
                prefs.edit().putString("email", activation.code).commit();
                if(activation.activationType.equals("check") || activation.activationType.equals("check2") || activation.activationType.equals("serial"))
                {
                    Toast.makeText(activation.context, "\u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f", 1).show();
                    activation.context.startActivity(new Intent(activation.context, main.class));
                }
            } else
            {
                // In modes 1, 4 and 5, only the gotoMarket type shows the success toast and
                // reopens main, while Validdate is written for every type.
                if(activation.activationType.equals("gotoMarket"))
                {
                    Toast.makeText(activation.context, "\u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc  \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f\n\u0634\u0645\u0627 \u0642\u0628\u0644\u0627 \u0645\u0631\u0627\u062d\u0644 \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0631\u0627  \u0627\u0646\u062c\u0627\u0645 \u062f\u0627\u062f\u0647 \u0627\u06cc\u062f", 1).show();
                    activation.context.startActivity(new Intent(activation.context, main.class));
                }
                prefs.edit().putInt("Validdate", validDate).commit();
            }
        } else
        if(fields[1].equals("n"))
        {
            // Status "n": fields[2] is read with the same default of 10 as the success branch.
            int validDate = 10;
            try
            {
                validDate = Integer.valueOf(fields[2]).intValue();
            }
            catch(Exception exception2) { }
            // Outside modes 1, 4 and 5, isValid is cleared only when fields[3] is "u". So
            // "5,n,10,u" revokes a previous activation while "5,n,10,x" keeps it. A message is
            // then chosen by activationType, and types other than check, serial and pay show
            // nothing.
            if(main.screenMode != 1 && main.screenMode != 4 && main.screenMode != 5)
            {
                prefs.edit().putInt("Validdate", validDate).commit();
                if(fields[3].equals("u"))
                    prefs.edit().putBoolean("isValid", false).commit();
                if(activation.activationType.equals("check"))
                    activation.showMessage(activation.context, "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u06af\u0648\u0634\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a");
                if(activation.activationType.equals("serial"))
                    activation.showMessage(activation.context, "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u06cc\u0633\u062a\n\u0644\u0637\u0641\u0627 \u062f\u0631 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u0648 \u0634\u0645\u0627\u0631\u0647 \u0633\u0631\u06cc\u0627\u0644 \u062f\u0642\u062a \u06a9\u0646\u06cc\u062f");
                if(activation.activationType.equals("pay"))
                    activation.showMessage(activation.context, "\u0645\u0631\u0627\u062d\u0644 \u067e\u0631\u062f\u0627\u062e\u062a \u0634\u0645\u0627 \u0628\u0647 \u0635\u0648\u0631\u062a \u06a9\u0627\u0645\u0644 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
            } else
            if(activation.activationType.equals("gotoMarket"))
            {
                // For gotoMarket in modes 1, 4 and 5, the activity matching the mode is opened. If
                // starting it throws, a new ActivationHelper shows a message instead. Validdate is
                // not written on this path.
                if(main.screenMode == 1)
                {
                    try
                    {
                        activation.context.startActivity(new Intent(activation.context, bazar.class));
                    }
                    catch(Exception exception6)
                    {
                        (new ActivationHelper()).showMessage(activation.context, "\u0628\u0631 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0627\u0632\u0627\u0631 \u0646\u0635\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a\n\u0628\u0631\u0627\u06cc \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u06cc\u062f \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0627\u0632\u0627\u0631 \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f");
                    }
                } else
                if(main.screenMode == 4)
                {
                    try
                    {
                        activation.context.startActivity(new Intent(activation.context, myket.class));
                    }
                    catch(Exception exception3)
                    {
                        (new ActivationHelper()).showMessage(activation.context, "\u0628\u0631 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0645\u0627\u06cc\u06a9\u062a \u0646\u0635\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a\n\u0628\u0631\u0627\u06cc \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u06cc\u062f \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0645\u0627\u06cc\u06a9\u062a \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f");
                    }
                } else
                if(main.screenMode == 5)
                {
                    try
                    {
                        activation.context.startActivity(new Intent(activation.context, iranapps.class));
                    }
                    catch(Exception exception4)
                    {
                        (new ActivationHelper()).showMessage(activation.context, "\u0628\u0631 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0627\u06cc\u0631\u0627\u0646 \u0627\u067e\u0633 \u0646\u0635\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a\n\u0628\u0631\u0627\u06cc \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u06cc\u062f \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0627\u06cc\u0631\u0627\u0646 \u0627\u067e\u0633 \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f");
                    }
                }
            } else
            {
                // Other activation types in modes 1, 4 and 5 only record the validity value.
                prefs.edit().putInt("Validdate", validDate).commit();
            }
        } else
        if(fields[1].equals("au"))
        {
            // Status "au": fields 2 to 4 are a force flag, a validity value and a message. Only
            // "f" makes the dialog non-cancelable.
            boolean forceUpdate = fields[2].equals("f");
            try
            {
                // An unparsable validity value leaves the stored Validdate unchanged rather than
                // writing a default.
                int validDate = Integer.valueOf(fields[3]).intValue();
                prefs.edit().putInt("Validdate", validDate).commit();
            }
            catch(Exception exception5) { }
            String message = fields[4];
            // Built from resource ids: one button is hidden, the message fills the text view, and
            // the remaining button gets a fixed label and a UpdateDialogClickListener that opens
            // the about screen.
            Dialog dialog = new Dialog(activation.context);
            dialog.requestWindowFeature(1);
            dialog.setContentView(0x7f030010);
            if(forceUpdate)
                dialog.setCancelable(false);
            ((Button)dialog.findViewById(0x7f060376)).setVisibility(8);
            ((TextView)dialog.findViewById(0x7f060375)).setText(message);
            ((Button)dialog.findViewById(0x7f060377)).setText("\u062a\u0627\u06cc\u06cc\u062f");
            ((Button)dialog.findViewById(0x7f060377)).setOnClickListener(new UpdateDialogClickListener(activation, dialog));
            ir.prinorix.menhaj.ActivationHelper.centerDialog(dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The returned array is used as width then height for the dialog window.
            int size[] = activation.computeDialogSize(1, 1, 1000, Double.valueOf(0.9D));
            dialog.getWindow().setLayout(size[0], size[1]);
            dialog.show();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // The progress dialog appears only when showErrors is set; otherwise the check runs with
        // no visible progress.
        if(activation.showErrors)
            progressDialog = ProgressDialog.show(activation.context, "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f", "Loading...");
    }
}
