/*
 * Background task that pulls database update commands one at a time from a remote endpoint and
 * applies them to the local Quran database through updateService.quranDb. Each round posts imei,
 * apv and the last applied id, kept in shared preferences as oldUpdateId. It reads a reply whose
 * payload sits between two ## markers, runs one insert, update or delete from it, checks the
 * outcome with an optional query, and on success stores the command's id. A failure raises
 * attempts and is reported to the server on the next round through catchID and catchResult.
 * Results pass through the static updateService.statusMessage and fetching fields, and
 * onPostExecute shows a message on updateService.toastContext.
 */
package ir.prinorix.menhaj;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

final class DatabaseUpdateTask extends AsyncTask {
    final updateService service;
    /**
     * Counts failed rounds only; successful rounds leave it alone, so one task can apply any
     * number of commands but stops after its sixth failure.
     */
    Integer attempts = 0;

    DatabaseUpdateTask(updateService service) {
        super();
        this.service = service;
    }

    /**
     * Returns "end" when the server reports no more commands, or "catch" after too many failures.
     * params[0] is sent as imei and params[1] as apv.
     */
    private String fetchUpdate(String... params) {
        String response = "";
        String imei = params[0];
        String apv = params[1];

        SharedPreferences preferences = this.service.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
        // A catchID of -1 means there is no failure to report. Any other value adds catchID and
        // catchResult to the next request.
        Integer catchID = -1;
        String catchResult = "";
        while (attempts.intValue() <= 5) {
            // A failed request must not leave the previous reply in place.
            updateService.statusMessage = null;
            // Read on every round, so an id stored by a successful command is sent with the next
            // request. It defaults to 1 when the preference is missing.
            Integer oldUpdateId = preferences.getInt("oldUpdateId", 1);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("imei", imei));
            nameValuePairs.add(new BasicNameValuePair("apv", apv));
            nameValuePairs.add(new BasicNameValuePair("id", oldUpdateId.toString()));
            if (catchID.intValue() != -1) {
                nameValuePairs.add(new BasicNameValuePair("catchID", catchID.toString()));
                nameValuePairs.add(new BasicNameValuePair("catchResult", catchResult));
            }

            // Cleared right after being queued, so each failure is reported on exactly one
            // following request.
            catchID = -1;
            catchResult = "";


            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://update-server.example/app/checkupdate.php");

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                // A fresh client is used each round. A network or protocol error is printed and
                // leaves statusMessage null, which the check below counts as a failure.
                HttpResponse response2 = httpclient.execute(httppost);
                HttpEntity entity = response2.getEntity();
                InputStream is = entity.getContent();

                // read the response
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a newline back, so even a one-line reply ends in a newline;
                    // the trim below removes it.
                    sb.append(line + "\n");
                }
                updateService.statusMessage = sb.toString();
                Log.d("", "dddddresult1=" + updateService.statusMessage);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (updateService.statusMessage == null) {
                this.attempts = this.attempts.intValue() + 1;
                catchID = oldUpdateId;
                catchResult = "null";
                continue;
            }
            response = updateService.statusMessage.toString().trim();
            // A reply of only whitespace counts as a failure, reported as empty.
            if (response.equals("")) {
                this.attempts = Integer.valueOf(this.attempts.intValue() + 1);
                catchID = oldUpdateId;
                catchResult = "empty";
                continue;
            }

            // A first ## and a second ## after it are both required; anything else is a failure,
            // and the whole reply is echoed in catchResult.
            if (!response.contains("##") || response.indexOf("##", response.indexOf("##") + 2) == -1) {
                this.attempts = Integer.valueOf(this.attempts.intValue() + 1);
                catchID = oldUpdateId;
                catchResult = "service unavailable:" + response;
                continue;
            }
            int startindex = response.indexOf("##");
            // Example: for "ab##5@@insert##cd" the markers are at 2 and 13, so str is "5@@insert".
            String str = response.substring(startindex + 2, response.indexOf("##", startindex + 2));

            // Any payload containing unavailable counts as a failure, and the payload itself is
            // sent back in catchResult.
            if ((str.contains("service unavailable")) || (str.contains("unavailable"))) {
                this.attempts = Integer.valueOf(this.attempts.intValue() + 1);
                catchID = oldUpdateId;
                catchResult = "service unavailable:" + str;
                continue;
            }
            // "end" stops the loop at once and clears updateExists. It is the only path that
            // returns "end".
            if (str.equals("end")) {
                preferences.edit().putBoolean("updateExists", false).commit();
                response = "end";
                return response;
            }

            try {
                // A new QuranDbHelper replaces service.quranDb on every command round.
                this.service.quranDb = new QuranDbHelper(this.service.getApplicationContext());
                SQLiteDatabase db = this.service.quranDb.getWritableDatabase();

                // id@@action@@check query@@check operator@@check value@@table@@values@@where@@where args
                String[] cmdContents = str.split("@@");
                // A non-numeric id throws NumberFormatException, and fewer than nine fields throw
                // ArrayIndexOutOfBoundsException. The final catch counts either one as a failure
                // against the old id.
                Integer res = Integer.valueOf(cmdContents[0]);

                String action = cmdContents[1];
                String checkParameter = cmdContents[2];
                String checkOperation = cmdContents[3];
                String checkValue = cmdContents[4];
                String table = cmdContents[5];
                String contentValues = cmdContents[6];
                String whereClause = cmdContents[7];
                String whereArgs = cmdContents[8];

                // An empty field leaves its array null: insert and update then get no values, and
                // update and delete get null where args.
                String[] contentValue = null;
                String[] whereArg = null;
                if (!contentValues.equals("")) {
                    // Pairs are flattened with %%, so "a%%x%%b%%3" gives a=x and b=3. An odd count
                    // leaves the last column without a value, and reading it throws into the outer
                    // catch.
                    contentValue = contentValues.split("%%");
                }
                if (!whereArgs.equals("")) {
                    whereArg = whereArgs.split("%%");
                }

                ContentValues values = new ContentValues();
                if (contentValue != null) {
                    for (int i = 0; i < contentValue.length; i += 2) {
                        String column = contentValue[i];
                        String value = contentValue[(i + 1)];
                        values.put(column, value);
                    }
                }

                // Any other action string changes nothing but still goes through the check below.
                if (action.equals("insert")) {
                    db.insert(table, null, values);
                } else if (action.equals("update")) {
                    db.update(table, values, whereClause, whereArg);
                } else if (action.equals("delete")) {
                    db.delete(table, whereClause, whereArg);
                }

                boolean execCorrect = true;
                // With a blank check query the command counts as applied.
                if (!checkParameter.trim().equals("")) {
                    String res2 = this.service.quranDb.queryString(checkParameter);
                    Log.d("", "ddddddddd=res=" + res2);

                    if (checkOperation.equals("=")) {
                        // For = the trimmed query result must equal checkValue as exact text;
                        // checkValue itself is not trimmed.
                        if (res2.trim().equals(checkValue)) {
                            execCorrect = true;
                            Log.d("", "ddddddddd=true...");
                        } else {
                            execCorrect = false;
                            Log.d("", "ddddddddd=false...");
                        }
                    } else {
                        // For > and < both sides are parsed as integers. Example: result "7",
                        // checkValue "5" and > give true. If either side does not parse, both stay
                        // -10, so > and < come out false; any other operator keeps the parse
                        // outcome as the result.
                        Integer resInt = Integer.valueOf(-10);
                        Integer checkValueInt = Integer.valueOf(-10);
                        execCorrect = false;
                        try {
                            resInt = Integer.valueOf(res2);
                            checkValueInt = Integer.valueOf(checkValue);
                            execCorrect = true;
                        } catch (Exception e) {
                            execCorrect = false;
                        }
                        if (checkOperation.equals(">")) {
                            if (resInt.intValue() > checkValueInt.intValue()) {
                                execCorrect = true;
                            } else {
                                execCorrect = false;
                            }
                        } else if (checkOperation.equals("<")) {
                            if (resInt.intValue() < checkValueInt.intValue()) {
                                execCorrect = true;
                            } else {
                                execCorrect = false;
                            }
                        }
                    }

                }


                if (execCorrect) {
                    // On success the command's id becomes oldUpdateId, so the next round asks for
                    // what follows it.
                    preferences.edit().putInt("oldUpdateId", res).commit();
                } else {
                    // The action has already run when the check fails. The stored id stays the
                    // same, so the next request repeats the old id and reports this command's id
                    // in catchID.
                    this.attempts = Integer.valueOf(this.attempts.intValue() + 1);
                    catchID = res;
                    catchResult = "dont execute correct";
                }
            } catch (Exception e) {
                // Any exception in parsing or database work is a failure reported against
                // oldUpdateId.
                Log.d("", "dddddddddEx:" + e.toString());
                this.attempts = Integer.valueOf(this.attempts.intValue() + 1);
                catchID = oldUpdateId;
                catchResult = "catch:" + e.toString();
            }

        }

        // Reached only once attempts has passed 5.
        return "catch";
    }


    @Override
    protected final Object doInBackground(Object... params) {
        // The array passed in must itself be a String[]; a plain Object[] would fail this cast.
        return fetchUpdate((String[]) params);
    }


    @Override
    protected final void onPostExecute(Object result) {
        String str = (String) result;

        // fetching is cleared before any message, whatever the result.
        updateService.fetching = false;
        // fetchUpdate returns only "end" or "catch", so one of these two messages is always shown.
        if (str.equals("end")) {
            ActivationHelper helper = new ActivationHelper();
            helper.showMessage(updateService.toastContext, "محتوای نرم افزار شما به روز است");
        } else if (str.equals("catch")) {
            ActivationHelper helper = new ActivationHelper();
            helper.showMessage(updateService.toastContext, "دریافت اطلاعات با مشکل مواجه شد");
        }
    }


    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
