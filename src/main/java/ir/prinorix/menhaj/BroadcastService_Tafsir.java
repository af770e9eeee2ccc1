/*
 * Downloads, on the IntentService worker thread, the .info and .tf files of every entry whose flag
 * in the static selectedFlags list is 1, saves them under savePath, and reports progress both as
 * broadcasts and in a custom progress-bar notification. titles, tafsirNames and selectedFlags are
 * read as parallel lists indexed together, so they must be filled before the service starts. The
 * static flags cancelled, paused, throttled and refreshRequested are checked after every chunk
 * read, so they can steer a download that is already running. Each file streams into a sibling
 * file named with "1" appended and is renamed to its final name only if the run has not aborted.
 * Every report goes through displayInfo, which reuses the single broadcastIntent made in onCreate,
 * and status carries the outcome code to listeners.
 */
package ir.prinorix.menhaj;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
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

public class BroadcastService_Tafsir extends IntentService
{
    private NotificationManager notificationManager;
    private Notification notification;
    private final Handler handler = new Handler();
    /**
     * Percentage of the current file; an unforced displayInfo call only broadcasts when this
     * differs from lastProgress.
     */
    public Integer progress = 0;
    Integer lastProgress = 0;
    public boolean aborted = false;
    /**
     * Expected byte size of the current file: the Content-Length, else lookupVolume's figure, with
     * any value below 100 replaced by a fixed fallback.
     */
    public static Integer fileLength;
    /**
     * Running byte count for the current file, reset to 0 before each transfer and sent as the
     * total extra.
     */
    long bytesDownloaded = 0;
    Intent broadcastIntent;

    public static int retryCount = 0;
    /**
     * Polled once per 4096-byte chunk: cancelled ends the run, paused cuts writing to one chunk
     * per second, throttled adds a 10 ms sleep per chunk, and refreshRequested forces one
     * broadcast while paused.
     */
    public static boolean cancelled = false;
    public static boolean notifyEnabled = false;
    public static boolean throttled = false;
    public static boolean paused = false;
    public static boolean refreshRequested = false;
    // پوشه مقصد
    public static String savePath = "";
    public static String baseUrl = "";
    /**
     * titles, tafsirNames and selectedFlags share indexes; selectedFlags must hold Integer values,
     * because each one is cast and unboxed for comparison with 1.
     */
    public static ArrayList titles = null;
    public static ArrayList tafsirNames = null;
    public static ArrayList selectedFlags = null;
    /**
     * Outcome code sent as the result extra: empty while working, then internetNotExists, create
     * dir catched, catch, cancel or complate.
     */
    public static String status = "";

    private final int version = 1;
    public BroadcastService_Tafsir() {
        // The string passed to super names the IntentService worker thread.
        super("BroadcastService_ghary");
    }

    /**
     * Posts the imei field and reads the whole reply as text, then returns the number that follows
     * tafsirName in its comma-separated list, or 1 when the name is missing or anything fails.
     */
    private static int lookupVolume(String tafsirName) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("imei", main.deviceId));
        String result = null;
        InputStream is = null;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://files.example/data/tafsirvolume.txt");
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(entity);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity e = response.getEntity();
            is = e.getContent();
            // Each line is put back together with a trailing newline, so the field after a match
            // can end in "\n".
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            result = sb.toString();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the request failed, result stays null and the split below throws; the catch logs it
        // and the default of 1 is returned, which the caller then replaces with its fallback size.
        int volume = 1;
        try {
            // Example: the reply "a,5,b,7\n" and the name b give the fields a, 5, b and "7\n";
            // NumberFormat parses the leading digits, so 7 is returned.
            String[] fields = result.split(",");
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].equals(tafsirName))
                    volume = NumberFormat.getInstance().parse(fields[i + 1]).intValue();
            }
        } catch (Exception e) {
            Log.d("", "dddddddcth=" + e.toString());
        }
        return volume;
    }

    /**
     * Sends the full progress state as a broadcast and mirrors it in the notification, but when
     * forceUpdate is false it only does so if the percentage has changed since the last send.
     */
    private void displayInfo(String info, boolean forceUpdate) {
        Log.d("","ssssssssssss=DisplayInfo="+info);
        // These are Integer objects compared by identity; boxing shares one instance for values
        // from -128 to 127, so for percentages in that range this acts as a value comparison.
        if (forceUpdate || lastProgress!=progress) {
            lastProgress=progress;
            broadcastIntent.putExtra("counter", progress);
            broadcastIntent.putExtra("alert", info);
            broadcastIntent.putExtra("result", status);
            broadcastIntent.putExtra("Progress", String.valueOf(progress));
            broadcastIntent.putExtra("fileLength", String.valueOf(fileLength));
            broadcastIntent.putExtra("total", String.valueOf(bytesDownloaded));
            BroadcastService_Tafsir.this.sendBroadcast(broadcastIntent);
            Log.d("","eeeeeee="+status);
            // The first call in onHandleIntent comes before the notification exists; the resulting
            // exception is swallowed here, so that broadcast still goes out.
            try {
                info = info + ": " + progress + "%";
                notification.contentView.setTextViewText(R.id.ServiceInfo, info);
                notification.contentView.setProgressBar(R.id.notifyProgress, 100, progress, false);
                notificationManager.notify(1, notification);
            } catch (Exception e) { }
        }

    }
    @Override
    public IBinder onBind(Intent arg0){
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();
        // Must run before any displayInfo call, which writes its extras into this one reused
        // intent.
        broadcastIntent = new Intent("ir.prinorix.menhaj.BroadcastService_tafsir");
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Removes the progress notification, which always uses id 1.
        if (notificationManager != null)
            notificationManager.cancel(1);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Starts each run with a forced, status-less report so listeners reset before the network
        // check.
        status="";
        displayInfo("در حال بررسی ...", true);
        // Without a network, the run ends after one forced report with status internetNotExists;
        // no notification is built.
        if (!PurchasePrompt.isNetworkAvailable(getApplicationContext())) {
            status = "internetNotExists";
            displayInfo("اینترنت در دسترس نیست", true);
        } else {
            Context context = this.getApplicationContext();
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String MTITLE = context.getString(R.string.app_name);
            //Notification management-------------------> With Progrss Bar
            final int ICON_ID = R.drawable.clock128;
            final long when = System.currentTimeMillis();

            String tickerMessage = "در حال بررسی . . .";
            this.notification = new Notification(ICON_ID, tickerMessage, when);


            Context context1 = getApplicationContext();
            CharSequence contentTitle = MTITLE;
            CharSequence contentText = "در حال بررسی . . .";
            // Tapping the notification opens DownloadTafsir, reusing an instance already on top
            // instead of stacking a new one.
            Intent notificationIntent = new Intent(context1, DownloadTafsir.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent = PendingIntent.getActivity(context1, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // 16 is the value of Notification.FLAG_AUTO_CANCEL, so a tap dismisses the
            // notification.
            final int FLAG_AUTO_CANCEL = 16;
            this.notification.flags |= FLAG_AUTO_CANCEL;
            this.notification.setLatestEventInfo(context1, contentTitle, contentText, contentIntent);

            // The custom layout replaces the standard content view; displayInfo later updates its
            // ServiceInfo text and notifyProgress bar.
            RemoteViews notificationView = new RemoteViews(this.getPackageName(), R.layout.downloadnotify);
            notificationView.setImageViewResource(R.id.Icon, ICON_ID);
            notificationView.setTextViewText(R.id.appName, "نرم افزار قرآنی منهاج");
            notificationView.setTextViewText(R.id.ServiceInfo, "در حال بررسی . . .");
            notificationView.setProgressBar(R.id.notifyProgress, 100, 0, false);
            this.notification.contentView = notificationView;
            this.notification.contentIntent = contentIntent;
            notificationManager.notify(1, this.notification);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("imei", main.deviceId));

            // Entries are handled in list order, and for each selected one the .info file is
            // always fetched before the .tf file.
            for (int j = 0; j < tafsirNames.size(); j++) {
                if ((Integer)selectedFlags.get(j) == 1) {
                    // each selected tafsir has an .info file and a .tf file
                    for (int k = 0; k < 2; k++) {
                        status = "";
                        String name = (String)tafsirNames.get(j);
                        String fileUrl = null;
                        String saveLocation = null;
                        if (k==0) {
                            fileUrl = "http://files.example/data/"+name+".info";
                            saveLocation = savePath+name+".info";
                        }
                        else {
                            fileUrl = "http://files.example/data/"+name+".tf";
                            saveLocation = savePath+name+".tf";
                        }
                        String message = "دانلود تفسیر "+(String)titles.get(j);
                        // Stops before starting the next file once any earlier one has set
                        // aborted, which this class never clears.
                        if (aborted) {
                            stopSelf();
                            return;
                        }
                        status = "";
                        try
                        {
                            File existingFile = new File(saveLocation);
                            // A file already at its final name is skipped without a size check, so
                            // only files renamed after a full transfer count as done.
                            if (!existingFile.exists()) {
                                HttpURLConnection c = null;
                                InputStream input = null;
                                // Backslashes become slashes so that lastIndexOf("/") below finds
                                // the parent folder.
                                saveLocation = saveLocation.replace("\\", "/");
                                OutputStream output = null;

                                // If saveLocation has no slash, substring throws and the outer
                                // catch aborts the run.
                                File file = new File(saveLocation.substring(0,saveLocation.lastIndexOf("/")));
                                // mkdirs returns false when the folder already exists, so the
                                // isDirectory check keeps that case from aborting.
                                if ( ! file.mkdirs() && ! file.isDirectory()) {
                                    status = "create dir catched";
                                    aborted = true;
                                    displayInfo("ایجاد محل ذخیره اطلاعات با مشکل مواجه شد/n"+saveLocation, true);
                                    this.stopSelf();
                                    return;
                                }

                                try
                                {
                                    URL url = new URL(fileUrl);
                                    c = (HttpURLConnection) url.openConnection();
                                    c.connect();

                                    // Any reply other than 200 aborts the run; the finally still
                                    // closes the connection, and no rename happens.
                                    if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                                        status = "catch";
                                        displayInfo("دریافت اطلاعات از سرویس دهنده مورد نظر با مشکل مواجه شد", true);
                                        aborted = true;
                                    } else {
                                        fileLength = c.getContentLength();
                                        // -1 means the server sent no length, so the size is
                                        // looked up by the tafsir's name.
                                        if (fileLength == -1)
                                            fileLength = lookupVolume(name);
                                        if (fileLength < 100)
                                            fileLength = 36700160;
                                        // Kept so the closing report can show the expected total
                                        // after the loop.
                                        int totalSize = fileLength;

                                        input = c.getInputStream();
                                        // download into a temporary file with "1" appended, renamed when complete
                                        output = new FileOutputStream(saveLocation + 1);
                                        byte data[] = new byte[4096];
                                        int count;
                                        bytesDownloaded = 0;
                                        // The loop ends only at end of stream, so the file is
                                        // complete only if the server closes the body normally.
                                        while ((count = input.read(data)) != -1) {
                                            if (throttled) {
                                                try {
                                                    // Slows throttled transfers by 10 ms per 4096-byte
                                                    // chunk.
                                                    Thread.sleep(10);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // The streams are closed here because of the early
                                            // return; the partial file stays under its "1" name
                                            // and is never renamed.
                                            if (cancelled) {
                                                try {
                                                    output.close();
                                                    if (input != null)
                                                        input.close();
                                                    if (c != null)
                                                        c.disconnect();
                                                } catch (IOException ignored) {
                                                }
                                                status = "cancel";
                                                this.stopSelf();
                                                progress = 0;
                                                bytesDownloaded = 0;
                                                displayInfo("دریافت اطلاعات متوقف گردید", true);
                                                return;
                                            }
                                            if (paused) {
                                                // the chunk just read is written before pausing
                                                bytesDownloaded = bytesDownloaded + count;
                                                output.write(data, 0, count);
                                                // An interrupt during this sleep reaches the catch
                                                // below and aborts the run.
                                                Thread.sleep(1000);
                                                // While paused no percentage is computed, so only
                                                // this flag can force a report; it is cleared once
                                                // the report is sent.
                                                if (refreshRequested) {
                                                    refreshRequested = false;
                                                    displayInfo(message, true);
                                                }
                                                continue;
                                            }
                                            bytesDownloaded = bytesDownloaded + count;
                                            try {
                                                if (fileLength > 0) {
                                                    // Multiplying before dividing keeps precision in
                                                    // long arithmetic: 2,048,000 bytes of 4,096,000
                                                    // gives 204,800,000 / 4,096,000 = 50.
                                                    progress = (int) (bytesDownloaded * 100 / fileLength);
                                                    displayInfo(message, false);
                                                } else
                                                    fileLength = (5 * 1024 * 1024);
                                            } catch (Exception ex) {
                                                progress = 1;
                                            }
                                            output.write(data, 0, count);
                                        }
                                        // Marks the file finished and reports the expected size as
                                        // the total, even if the real byte count differed.
                                        progress = 100;
                                        bytesDownloaded = totalSize;
                                    }
                                }
                                catch (Exception e)
                                {
                                    // Any failure during the transfer marks the whole run aborted,
                                    // so the rename below and all later files are skipped.
                                    aborted = true;
                                    status = "catch";
                                    displayInfo("دریافت اطلاعات با مشکل مواجه شد", true);
                                } finally {
                                    // Runs on every path, closing the streams whether the file
                                    // finished, failed or was cancelled.
                                    try {
                                        if (output != null)
                                            output.close();
                                        if (input != null)
                                            input.close();
                                    } catch (IOException ignored) {
                                    }
                                    if (c != null)
                                        c.disconnect();
                                }
                                // Moves the finished "1" file onto its final name, which lets the
                                // exists check skip it next time.
                                if (!aborted) {
                                    try {
                                        File savedFile = new File(saveLocation);
                                        File partFile = new File(saveLocation + "1");
                                        // renameTo signals failure by returning false instead of
                                        // throwing, so the catch only shows runtime errors in a
                                        // toast.
                                        partFile.renameTo(savedFile);
                                    } catch (Exception ex) {
                                        String errorMsg = ex.toString();
                                        Toast toast =
                                                Toast.makeText(this.getApplicationContext(), errorMsg, 2000);
                                        toast.show();
                                    }
                                }
                            }
                        }
                        catch(Exception ex)
                        {
                            // Catches failures outside the transfer itself, such as a bad path,
                            // and ends the run with a forced report.
                            status = "catch";
                            displayInfo("بررسی اطلاعات فایل با مشکل مواجه شد", true);
                            aborted = true;
                            stopSelf();
                            return;
                        }
                    }
                }
            }
            // a failed last file ends the run here, as a failed earlier one does
            if (aborted) {
                stopSelf();
                return;
            }
            // Reached only when no file set aborted; the final forced report carries status
            // complate.
            status = "complate";
            displayInfo("دانلود اطلاعات به پایان رسید", true);
            stopSelf();
        }
    }

}
