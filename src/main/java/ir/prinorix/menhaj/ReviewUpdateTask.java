/*
 * Moves a batch of words with step -1 in tbloghat to step 0 on a background thread, then refreshes
 * the learning screen's totals and queue. updateReviewSteps reads candidate loids with one
 * database handle, closes it, and writes the updates with a writable one. Its result string picks
 * what onPostExecute does: "endofword" shows a fixed message, any other string reloads the queue.
 * A progress dialog opened in onPreExecute is dismissed in each branch of onPostExecute.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

final class ReviewUpdateTask extends AsyncTask {
    final learning activity;
    public learning host;
    private Dialog progressDialog;

    public ReviewUpdateTask(learning learningactivity, learning learning1) {
        super();
        activity = learningactivity;
        host = learning1;
    }

    /**
     * Returns "" when ids were found and updated, and "endofword" when the query found no rows or
     * threw.
     */
    private String updateReviewSteps() {
        String s;
        SQLiteDatabase sqlitedatabase;
        Cursor cursor;
        ArrayList items;

        s = "";
        items = null;
        QuranDbHelper databasehelper = new QuranDbHelper(host);
        sqlitedatabase = databasehelper.getReadableDatabase();
        cursor = null;

        try {
            // Rows with the fewest repeats come first, so they are picked before the limit below
            // is reached.
            cursor = sqlitedatabase.rawQuery("select loid,risheid from tbloghat where step=-1 order by repeat,loid", null);
            if (cursor != null && cursor.moveToFirst()) {
                ArrayList found = new ArrayList();

                Integer itemCount = 0;
                do {
                    // A risheid below -1 adds the row's own loid, and no related rows are looked up
                    // for it.
                    if (cursor.getInt(1) < -1) {
                        found.add(Integer.valueOf(cursor.getInt(0)));
                        itemCount++;
                    } else {
                        Integer val = -1;
                        // A risheid of -1 makes the row its own group key; any other value at -1
                        // or above uses risheid as the key.
                        if (cursor.getInt(1) == -1) {
                            val = Integer.valueOf(cursor.getInt(0));
                        } else
                            val = Integer.valueOf(cursor.getInt(1));

                        found.add(val);
                        itemCount++;
                        try {
                            // Adds every step -1 row in that group. For example, loid 7 with
                            // risheid -1 adds 7 and then each loid whose risheid is 7, so a loid
                            // can appear more than once, which only repeats the same update.
                            Cursor groupCursor = sqlitedatabase.rawQuery("select loid from tbloghat where step=-1 and risheid=" + val + " order by loid", null);
                            if (groupCursor != null && groupCursor.moveToFirst()) {
                                do {
                                    itemCount++;
                                    found.add(Integer.valueOf(groupCursor.getInt(0)));
                                } while (groupCursor.moveToNext());
                            }
                            if (groupCursor != null) {
                                groupCursor.close();
                            }
                        } catch (Exception eee) {
                        }
                    }
                } while (itemCount < 100 & cursor.moveToNext());
                items = found;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            sqlitedatabase.close();
        }

        // items stays null if the first query returned nothing or failed before this point.
        if (items != null) {

            SQLiteDatabase writedb = databasehelper.getWritableDatabase();
            for (int q = 0; q < items.size(); q++) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("step", 0);
                    writedb.update("tbloghat", values, "loid=?", new String[]{String.valueOf(items.get(q))});
                } catch (Exception ex) {
                }
            }

            // The total becomes the rows now at step 0 plus learnedCount. For example, 40 at step
            // 0 and 15 learned give 55.
            host.totalCount = Integer.valueOf(databasehelper.queryString("select count(*) from tbloghat where step=0").toString());
            host.totalCount = host.totalCount.intValue() + host.learnedCount.intValue();
        } else {
            s = "endofword";
        }
        return s;
    }

    protected final Object doInBackground(Object[] aobj) {
        // Runs on the background thread; only the result string reaches onPostExecute.
        return updateReviewSteps();
    }

    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        if (s == null) {
            progressDialog.dismiss();
        } else if (s.equals("endofword")) {
            // Shown when no step -1 words were left to move.
            host.openLink("\u062a\u0645\u0627\u0645 \u0644\u063a\u0627\u062a \u0622\u0645\u0648\u0632\u0634 \u062f\u06cc\u062f\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a \u0648 \u0644\u063a\u062a \u062c\u062f\u06cc\u062f\u06cc \u0628\u0631\u0627\u06cc \u0622\u0645\u0648\u0632\u0634 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
            progressDialog.dismiss();
        } else {
            try {
                host.noWordsLeft = false;
                // The exception is only logged, so the dialog below is still dismissed.
                host.loadWordQueue();
            } catch (Exception e) {
                Log.d("", "aaaaa:o:" + e.toString());
            }
            progressDialog.dismiss();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is kept in progressDialog so each branch of onPostExecute can dismiss it.
        progressDialog = ProgressDialog.show(activity.context, "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f", "Loading...");
    }
}
