/*
 * Works through a download queue kept in the downloadList table, one row per pass, until the table
 * is empty or a step fails. Each pass reads the first row, joins baseUrl and downloadDirPrefix
 * onto its url and path columns, and skips the row if the target file already exists. Otherwise it
 * makes the target directory, streams the file to path plus "1", renames it to the target and
 * deletes the row. Progress goes out both as a broadcast from displayIntent and as a custom
 * notification. The public static flags are shared switches that the download loop checks between
 * chunks.
 */
package ir.prinorix.menhaj;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BroadcastService extends IntentService {
    public static int errorCount = 0;
    /**
     * Size in bytes used for percentages. It falls back to the row's volume column when the server
     * reports under 100, and to 5242880 when that is still zero or less.
     */
    public static int fileLength;
    /**
     * When set, the download loop closes the streams and ends the service after the current chunk.
     * The row stays in the table.
     */
    public static boolean cancelRequested = false;
    /**
     * While set, the loop sleeps in one-second steps before counting the chunk it has just read.
     */
    public static boolean pauseRequested = false;
    /**
     * Checked only while paused: it sends the current state once and is then cleared.
     */
    public static boolean refreshRequested = false;
    /**
     * Adds a 10 ms sleep before every chunk.
     */
    public static boolean throttled = false;
    /**
     * Joined directly in front of the path column, so it needs any trailing separator it requires.
     */
    public static String downloadDirPrefix = "";
    public static String baseUrl = "";
    /**
     * Outcome code sent as the "result" extra. It is cleared at the start of each intent and of
     * each queue pass.
     */
    public static String resultStatus = "";
    Intent displayIntent;
    QuranDbHelper dbHelper;
    /**
     * Notification id, always 1. publishProgress and onDestroy use the literal 1, so all three
     * refer to the same notification.
     */
    private final int instanceCode;
    private NotificationManager notificationManager;
    private Notification notification;
    private final Handler handler = new Handler();
    public Integer progress = 0;
    /**
     * Compared with != on Integer references. Integer.valueOf shares boxes for -128 to 127, so
     * equal percents in that range compare equal and are not resent.
     */
    Integer lastProgress = 0;
    public boolean aborted = false;
    /**
     * Running byte total for the current file, sent as the "total" extra.
     */
    long bytesDownloaded = 0L;

    public BroadcastService() {
        super("BroadcastService");
        instanceCode = 1;
    }

    /**
     * Removes the queue row for a finished or already present file, so the next pass reads the
     * following row. Any exception is shown as a toast rather than stopping the loop.
     */
    private void deleteDownloadRow(Integer id) {
        try {
            QuranDbHelper helper = new QuranDbHelper(this);
            dbHelper = helper;

            SQLiteDatabase database = dbHelper.getWritableDatabase();
            int rowsDeleted = database.delete("downloadList", "id=" + id, null);
            if (rowsDeleted > 0) {
                // Tells listeners the queue changed.
                resultStatus = "RrefreshList";
            }
        } catch (Exception ex) {
            showToast(ex.toString());
        }
    }

    private void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, 2000).show();
    }

    private void publishProgress(String alertText, boolean forceUpdate) {
        Log.d("BroadcastService", "entered DisplayLoggingInfo");

        // Without forceUpdate, nothing is sent until the percent changes. For example, with
        // progress 42 and lastProgress 42 the call does nothing.
        if (forceUpdate || lastProgress != progress) {
            lastProgress = progress;

            displayIntent.putExtra("counter", progress);
            displayIntent.putExtra("alert", alertText);
            displayIntent.putExtra("result", resultStatus);
            displayIntent.putExtra("Progress", String.valueOf(progress));
            displayIntent.putExtra("fileLength", String.valueOf(fileLength));
            displayIntent.putExtra("total", String.valueOf(bytesDownloaded));

            sendBroadcast(displayIntent);

            // The first calls in onHandleIntent come before notification is created. The resulting
            // NullPointerException is swallowed here, so only the broadcast goes out.
            try {
                alertText = alertText + ": " + progress + "%";
                notification.contentView.setTextViewText(R.id.textview_notification, alertText);
                notification.contentView.setProgressBar(R.id.progressbar_noti, 100, progress, false);
                notificationManager.notify(1, notification);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so that the first publishProgress in onHandleIntent already has an intent
        // to fill.
        displayIntent = new Intent("ir.prinorix.menhaj.displayevent");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No notification was made when the run ended at the network check.
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        resultStatus = "";

        publishProgress("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc ...", true);

        // Returns before any notification or database work if there is no network.
        if (!PurchasePrompt.isNetworkAvailable(getApplicationContext())) {
            resultStatus = "intenetNotExists";
            publishProgress("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a", true);
            return;
        }

        {

            Context context = getApplicationContext();
            notificationManager = (NotificationManager) context.getSystemService("notification");

            String contentTitle = context.getString(R.string.app_name);
            CharSequence tickerText = "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc . . .";
            long when = System.currentTimeMillis();

            notification = new Notification(R.drawable.icon_2, tickerText, when);

            Intent notificationIntent = new Intent(context, dl_queues.class);
            notificationIntent.addFlags(603979776);

            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 134217728);

            notification.flags = notification.flags | 16;

            notification.setLatestEventInfo(context, contentTitle, "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc . . .", contentIntent);
            notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
            notification.contentView.setImageViewResource(R.id.icon, R.drawable.icon_2);
            notification.contentView.setTextViewText(R.id.app_title, "\u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0642\u0631\u0622\u0646\u06cc \u0645\u0646\u0647\u0627\u062c");
            notification.contentView.setTextViewText(R.id.textview_notification, "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc . . .");
            notification.contentView.setProgressBar(R.id.progressbar_noti, 100, 0, false);
            notification.contentIntent = contentIntent;
            // Posts the notification with 0 percent. publishProgress updates this same view in
            // place.
            notificationManager.notify(instanceCode, notification);

            Integer id = -1;
            Integer gid = 0;
            Integer sid = 0;
            Integer volumeSize = 0;
            String url = "";
            String path = "";
            String title = "";
            aborted = false;

            Boolean hasMoreItems = true;
            while (hasMoreItems) {
                // Set by a failed HTTP, I/O or file step on the previous pass. The service stops
                // with that row still queued.
                if (aborted) {
                    stopSelf();
                    return;
                }

                resultStatus = "";
                dbHelper = new QuranDbHelper(this);
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                // Only the first row is read. Finished rows are deleted, so each pass gets the
                // next one.
                Cursor cursor = database.rawQuery("select id,gid,sid,title,url,path,volume from downloadList", null);

                try {
                    // An empty table means the queue is done.
                    if (cursor == null || !cursor.moveToFirst()) {
                        cursor.close();
                        database.close();
                        resultStatus = "complate";
                        publishProgress("\u062f\u0627\u0646\u0644\u0648\u062f \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f", true);
                        stopSelf();
                        return;
                    }
                    id = Integer.valueOf(cursor.getInt(0));
                    gid = Integer.valueOf(cursor.getInt(1));
                    sid = Integer.valueOf(cursor.getInt(2));
                    volumeSize = Integer.valueOf(cursor.getInt(6));
                    title = cursor.getString(3);
                    url = baseUrl + cursor.getString(4);
                    path = downloadDirPrefix + cursor.getString(5);

                    cursor.close();
                    database.close();
                } catch (Exception ignored) {
                    // Any failure while reading the row ends the loop after this pass.
                    hasMoreItems = false;
                }

                // id starts at -1, so a pass that never read a row ends here as complete.
                if (id <= 0) {
                    resultStatus = "complate";
                    publishProgress("\u062f\u0627\u0646\u0644\u0648\u062f \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f", true);
                    stopSelf();
                    return;
                }

                try {
                    File existingFile = new File(path);
                    // An existing target is not downloaded again; only its row is removed.
                    if (existingFile.exists()) {
                        deleteDownloadRow(id);
                        continue;
                    }
                    // Backslashes are normalised so that lastIndexOf finds the directory. For
                    // example, "q\\a\\b.mp3" becomes "q/a/b.mp3" with directory "q/a". A path with
                    // no slash makes substring throw, which the catch below handles.
                    path = path.replace("\\", "/");
                    String directoryPath = path.substring(0, path.lastIndexOf("/"));
                    File directory = new File(directoryPath);
                    // mkdirs returns false when the directory already exists, so isDirectory tells
                    // that case apart from a real failure.
                    if (!directory.mkdirs() && !directory.isDirectory()) {
                        resultStatus = "create dir catched";
                        aborted = true;
                        publishProgress("\u0627\u06cc\u062c\u0627\u062f \u0645\u062d\u0644 \u0630\u062e\u06cc\u0631\u0647 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f", true);
                        stopSelf();
                        return;
                    }
                } catch (Exception ex) {
                    resultStatus = "catch file:" + ex.toString();
                    publishProgress("\u0628\u0631\u0631\u0633\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0641\u0627\u06cc\u0644 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f", true);
                    aborted = true;
                    stopSelf();
                    return;
                }

                InputStream tempInputStream = null;
                OutputStream fileOutputStream = null;
                HttpURLConnection urlConnection = null;

                try {
                    URL downloadUrl = new URL(url);
                    urlConnection = (HttpURLConnection) downloadUrl.openConnection();
                    urlConnection.connect();

                    // A non-200 reply sets aborted. The next pass then stops the service without
                    // deleting the row.
                    if (urlConnection.getResponseCode() != 200) {
                        resultStatus = "Server returned HTTP " + urlConnection.getResponseCode();
                        publishProgress(
                                "Server returned HTTP " + urlConnection.getResponseCode()
                                        + " " + urlConnection.getResponseMessage(),
                                true
                        );
                        aborted = true;
                    } else {
                        fileLength = urlConnection.getContentLength();
                        // Servers report -1 when the length is unknown. Any value under 100 is
                        // replaced by the size stored in the row.
                        if (fileLength < 100) {
                            fileLength = volumeSize;
                        }

                        tempInputStream = urlConnection.getInputStream();
                        // download into "<path>1" first; it is renamed to the target once complete
                        fileOutputStream = new FileOutputStream(path + 1);

                        byte[] buffer = new byte[4096];
                        bytesDownloaded = 0L;

                        int chunkSize;
                        while ((chunkSize = tempInputStream.read(buffer)) != -1) {
                            if (throttled) {
                                try {
                                    Thread.sleep(10L);
                                } catch (InterruptedException interruptedException) {
                                    interruptedException.printStackTrace();
                                }
                            }

                            // Cancelling leaves the partly written "<path>1" file and the queue
                            // row in place.
                            if (cancelRequested) {
                                try {
                                    fileOutputStream.close();
                                    if (tempInputStream != null) {
                                        tempInputStream.close();
                                    }
                                    if (urlConnection != null) {
                                        urlConnection.disconnect();
                                    }
                                } catch (IOException ignored) {
                                }

                                stopSelf();
                                resultStatus = "cancel";
                                progress = 0;
                                bytesDownloaded = 0L;
                                publishProgress("\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0645\u062a\u0648\u0642\u0641 \u06af\u0631\u062f\u06cc\u062f", true);
                                return;
                            }

                            // While paused, the loop sleeps one second at a time, holding the chunk
                            // just read. A refresh request re-sends the current state once.
                            while (pauseRequested && !cancelRequested) {
                                // An interrupt here reaches the outer catch and aborts the queue.
                                Thread.sleep(1000L);
                                if (refreshRequested) {
                                    refreshRequested = false;
                                    publishProgress(title, true);
                                }
                            }
                            bytesDownloaded += chunkSize;
                            // When no length is known, 5242880 is assumed, so later chunks can
                            // compute a percent.
                            if (fileLength > 0) {
                                try {
                                    // The long multiply keeps large files from overflowing int.
                                    // For example, 1048576 bytes of 4194304 gives 104857600 /
                                    // 4194304 = 25.
                                    progress = Integer.valueOf((int) (bytesDownloaded * 100L / fileLength));
                                    publishProgress(title, false);
                                } catch (Exception ignored) {
                                    progress = 1;
                                }
                            } else {
                                fileLength = 5242880;
                            }

                            // The chunk is written only after the pause has ended and the counters
                            // have been updated.
                            fileOutputStream.write(buffer, 0, chunkSize);
                        }

                        // Marks the file complete even if the server's length differed from the
                        // bytes read.
                        progress = 100;
                        bytesDownloaded = fileLength;
                    }
                } catch (Exception ex) {
                    aborted = true;
                    resultStatus = "catch:" + ex.toString();
                    publishProgress("\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f", true);
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (tempInputStream != null) {
                            tempInputStream.close();
                        }
                    } catch (IOException ignored) {
                    }

                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

                // The rename and the row deletion happen only after a full download, so an aborted
                // file never replaces the target.
                if (!aborted) {
                    try {
                        File targetFile = new File(path);
                        File tempFile = new File(path + "1");
                        tempFile.renameTo(targetFile);
                    } catch (Exception ex) {
                        showToast(ex.toString());
                    }
                    deleteDownloadRow(id);
                }
            }
        }
    }
}
