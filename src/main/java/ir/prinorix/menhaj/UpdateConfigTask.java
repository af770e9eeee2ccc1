/*
 * Downloads text from the given URLs in the background and records it in the config table under
 * the row named strUpApp. doInBackground concatenates every response body. onPostExecute, on the
 * UI thread, makes sure the row exists, splits the text on '*' into version, size and address, and
 * writes them back as one comma-joined value. Any database or parsing error is shown as a toast.
 */
package ir.prinorix.menhaj;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class UpdateConfigTask extends AsyncTask {
	final about aboutScreen;
	
	UpdateConfigTask(about screen) {
		this.aboutScreen = screen;
	}

    /**
     * Lines are appended without separators, and responses from several URLs run together; a
     * failing URL is skipped, so the result may be empty or partial but is never null.
     */
    private static String downloadText(String... params) {
        String response = "";
        for (String url : params) {
            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            try {
                HttpResponse execute = client.execute(httpGet);
                InputStream content = execute.getEntity().getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String s = "";
                while ((s = reader.readLine()) != null) {
                    response += s;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return downloadText((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String strValue = (String) result;
        try {
            SQLiteDatabase db = aboutScreen.databaseHelper.getWritableDatabase();

            String selection = "name=?";
            String[] selectionArgs = {"strUpApp"};
            Cursor c = db.query("config",   // The table to query
                    new String[]{"value"},             // The array of columns to return
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    null                    // The sort order
            );
            // The row is inserted empty when missing, so the update below, which only changes
            // existing rows, always has a row to hit.
            if (c.moveToFirst()) {
                c.close();
            } else {
                c.close();
                ContentValues values = new ContentValues();
                values.put("name", "strUpApp");
                values.put("value", "");
                long newRowId = db.insert("config", null, values);
            }

            String upAppLatestVer = "";
            String upAppLatestVerApkSize = "";
            String upAppAddress = "";
            // split takes a regex, hence the escaped asterisk.
            String[] parts = strValue.split("\\*");
            // Fewer than three parts leaves all three fields empty.
            if (parts.length > 2) {
                upAppLatestVer = parts[0];
                upAppLatestVerApkSize = parts[1];
                upAppAddress = parts[2];
            }

            // Example: text 45*2048*path gives ",45,2048,path"; the value always starts with an
            // empty first field and a comma, and an unparsable reply stores ",,,".
            String strValueToUpdate = "" + "," + upAppLatestVer + "," + upAppLatestVerApkSize + "," + upAppAddress;
            ContentValues values = new ContentValues();
            values.put("value", strValueToUpdate);

            int count = db.update(
                    "config",
                    values,
                    "name=?",
                    new String[]{"strUpApp"});
        } catch (Exception ex15) {
            android.widget.Toast.makeText(aboutScreen.getApplicationContext(), ex15.toString(), 3000).show();
        }
    }
}
