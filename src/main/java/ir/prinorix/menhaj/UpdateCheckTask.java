/*
 * Checks a remote server for a newer build of the app, then starts downloading it or installs it.
 * doInBackground posts device details as a form to the server and returns the body text, or null
 * on a network error. onPostExecute runs on the UI thread. It validates the reply, takes a
 * version@address@size record from between the first two ### markers, and compares that version
 * with the installed versionCode. When the server's build is newer, it installs an APK already
 * downloaded for that version or starts a DownloadTask into an update folder. The shared
 * isUpdating flag on the about screen guards against overlapping requests.
 */
package ir.prinorix.menhaj;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class UpdateCheckTask extends AsyncTask {
	/**
	 * Screen whose isUpdating flag, preferences, storage path and downloadTask field this task
	 * reads and writes.
	 */
	final about aboutScreen;
	
	UpdateCheckTask(about screen) {
		this.aboutScreen = screen;
	}

    /**
     * Returns the reply body with each line ending in a newline, an empty string when another
     * request holds isUpdating, or null when the HTTP call fails.
     */
    private String postUpdateRequest() {
        Log.d("", "aaaaaaaaaaa=4");
        String url;
        HttpClient client;
        HttpPost post;
        List params;

        String result = null;

        // Busy check: the early return skips the request and leaves the flag set by the running
        // request untouched.
        if (aboutScreen.isUpdating) {
            // another update request is already running
            result = "";

            android.widget.Toast.makeText(aboutScreen,
                    "برنامه در حال ارتباط با سرویس دهنده مورد نظر می باشد لطفا کمی صبر کنید",
                    3000).show();
            return result;
        } else {
            aboutScreen.isUpdating = true;
        }

        String ApkVers = "";
        String sdkVersion = "";
        // Version and SDK lookups may fail; each falls back to an empty string so the request is
        // still sent.
        try {
            ActivationHelper ah = new ActivationHelper();
            ApkVers = ah.getVersionCode();
        } catch (Exception e) {
        }
        try {
            sdkVersion = ActivationHelper.getSdkVersion();
        } catch (Exception e) {
        }

        SharedPreferences prefs = aboutScreen.getSharedPreferences(main.prefsName, android.content.Context.MODE_PRIVATE);
        // Phone number saved under "tel" in the app's preferences, or "0" when none is stored.
        String strDeviceNum = prefs.getString("tel", "0");
        params = new ArrayList();
        params.add(new BasicNameValuePair("rooted", String.valueOf(main.rooted)));
        params.add(new BasicNameValuePair("imei", main.deviceId));
        params.add(new BasicNameValuePair("tel", strDeviceNum));
        params.add(new BasicNameValuePair("apv", ApkVers));
        params.add(new BasicNameValuePair("sdk", sdkVersion));
        params.add(new BasicNameValuePair("cc", String.valueOf(main.screenMode)));

        url = "https://update-server.example/app/update.php";
        Log.d("", "aaaaaaaaaaa=5");
        try {
            client = new DefaultHttpClient();
            post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params));
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = client.execute(post);

            InputStream in = response.getEntity().getContent();
            String line = "";
            // Reads the body as UTF-8, line by line, with an 8-character buffer; every line gets a
            // trailing newline, so the caller trims.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"), 8);
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
                Log.d("", "aaaaaaaaaaa=line=" + line);
            }
            result = builder.toString();

            Log.d("", "aaaaaaaaaaa=6");


        } catch (ClientProtocolException e) {
            // On any network or encoding failure result stays null, which onPostExecute reports as
            // a connection problem.
            aboutScreen.isUpdating = false;
            Log.d("", "aaaaaaaaaaa=ex=" + e.toString());
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            aboutScreen.isUpdating = false;
            Log.d("", "aaaaaaaaaaa=ex=" + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            aboutScreen.isUpdating = false;
            Log.d("", "aaaaaaaaaaa=ex=" + e.toString());
            e.printStackTrace();
        }
        Log.d("", "ssssResultSdk=" + result);
        // Cleared on every path that reaches here, success or failure, so the next click can send
        // a new request.
        aboutScreen.isUpdating = false;
        Log.d("", "aaaaaaaaaaa=7=" + result);
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Runs off the UI thread; the returned string, or null, is handed to onPostExecute.
        return postUpdateRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result == null) {
            ActivationHelper helper = new ActivationHelper();
            helper.showMessage(aboutScreen, "ارتباط با سرویس دهنده مورد نظر با مشکل مواجه شد\n" +
                    "لطفا از داشتن اینترنت در گوشی خود اطمینان حاصل کنید ");
        } else {
            String strResult;
            try {
                strResult = result.toString().trim();
                // Trimmed replies shorter than 12 characters, including the empty string returned
                // while busy, are treated as a failed connection.
                if (strResult == null || strResult.length() < 12) {
                    ActivationHelper helper = new ActivationHelper();
                    helper.showMessage(aboutScreen, "ارتباط با سرویس دهنده مورد نظر با مشکل مواجه شد\n" +
                            "لطفا از داشتن اینترنت در گوشی خود اطمینان حاصل کنید ");
                    return;
                }
            } catch (Exception e) {
                try {
                    android.widget.Toast.makeText(aboutScreen.getApplicationContext(),
                            "دریافت اطلاعات از اینترنت با مشکل مواجه شد لطفا مجددا تلاش کنید",
                            3000).show();
                } catch (Exception ex) {
                    android.widget.Toast.makeText(aboutScreen.getApplicationContext(),
                            "خطا در مراحل به روز رسانی لطفا مجددا تلاش کنید",
                            200).show();
                    Log.d("", "qqqq:" + ex.toString());
                }
                return;
            }
            try {
                if (strResult.equals("")) {
                    android.widget.Toast.makeText(aboutScreen.getApplicationContext(),
                            "دریافت اطلاعات از سرویس دهنده مورد نظر با مشکل مواجه شد\n" +
                                    "لطفا مجددا تلاش کنید و در صورت عدم موفقیت با بخش پشتیبانی تماس بگیرید",
                            3000).show();
                } else {
                    // A valid reply carries its payload between two ### markers; without the first
                    // one nothing is parsed.
                    if (!strResult.contains("###")) {
                        android.widget.Toast.makeText(aboutScreen.getApplicationContext(),
                                "دریافت اطلاعات از سرویس دهنده مورد نظر با مشکل مواجه شد\n" +
                                        "لطفا مجددا تلاش کنید و در صورت عدم موفقیت با بخش پشتیبانی تماس بگیرید",
                                3000).show();
                    } else {

                        // Example: "ok###45@path@2048###" gives index1 2 and index2 17, so the
                        // payload is "45@path@2048": version 45, address path, size 2048. If the
                        // second marker is missing, index2 is -1 and substring throws into the
                        // outer catch.
                        int index1 = strResult.indexOf("###");
                        int index2 = strResult.indexOf("###", index1 + 3);

                        String strVersionNum = "";
                        String strApkAddress = "";
                        int strPatchSize = 0;

                        String strPremission = strResult.substring(index1 + 3, index2);
                        // Fewer than three @-separated fields, or a non-numeric version or size,
                        // throws and ends in the generic error toast.
                        String[] parts = strPremission.split("@");
                        strVersionNum = parts[0];
                        strApkAddress = parts[1];
                        strPatchSize = Integer.valueOf(parts[2]);
                        PackageInfo pInfo = null;
                        try {
                            pInfo = aboutScreen.getPackageManager().getPackageInfo(aboutScreen.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        int versionCode = pInfo.versionCode;

                        Integer integerVerNum = Integer.valueOf(strVersionNum);
                        // Updates only when the server's version is strictly greater than the
                        // installed versionCode; an equal version counts as up to date.
                        if (versionCode < integerVerNum) {
                            StoragePathManager pathMng = new StoragePathManager();
                            String ExternalStorageDirectory = pathMng.getMainPath(aboutScreen, true);
                            // An empty storage path skips the download silently and still returns
                            // without the up-to-date toast.
                            if (!ExternalStorageDirectory.equals("")) {
                                // The file name includes the server version, so a finished
                                // download for that version is found and installed on the next
                                // check instead of being fetched again.
                                String downloadedFileName = ExternalStorageDirectory + "/update/newQuran" + strVersionNum + ".apk";
                                try {
                                    File f = new File(downloadedFileName);
                                    if (f.exists()) {
                                        Log.d("", "aaaaaaaaaallll=" + f.length());
                                        aboutScreen.installApk(downloadedFileName);
                                        return;
                                    }
                                } catch (Exception ex23) {

                                }
                                try {
                                    // File.delete removes a directory only when it is empty, so
                                    // this clears an empty update folder and otherwise has no
                                    // effect; failures are ignored.
                                    File del = new File(ExternalStorageDirectory + "/update/");
                                    del.delete();
                                } catch (Exception ex23) {

                                }
                                try {
                                    final File mydir = new File(ExternalStorageDirectory + "/update/");
                                    // mkdirs returns false when the folder already exists, hence
                                    // the isDirectory check before giving up.
                                    if (!mydir.mkdirs() && !mydir.isDirectory()) {
                                        android.widget.Toast.makeText(aboutScreen.getApplicationContext(),
                                                "ایجاد مسیر ذخیره فایل های به روز رسانی با مشکل مواجه شد",
                                                3000).show();
                                        return;
                                    }
                                } catch (Exception ex23) {
                                    android.widget.Toast.makeText(aboutScreen.getApplicationContext(),
                                            "ex125:" + ex23.toString(),
                                            3000).show();

                                }
                                // Stored in the about screen's downloadTask field; the constructor
                                // gets the trimmed address and the expected size, while execute
                                // receives the address as received.
                                aboutScreen.downloadTask = new DownloadTask(aboutScreen, aboutScreen,
                                        "downloadNewVersion", strApkAddress.trim(), downloadedFileName, strPatchSize, true);
                                aboutScreen.downloadTask.execute(new String[]{strApkAddress});

                                android.widget.Toast.makeText(aboutScreen.getApplicationContext(),
                                        "درحال دریافت نسخه جدید", 2000).show();
                            }
                            return;
                        } else {
                            android.widget.Toast.makeText(aboutScreen.getApplicationContext(),
                                    "نرم افزار شما بروز می باشد", 2000).show();
                        }


                    }
                }
            } catch (Exception e) {
                android.widget.Toast.makeText(aboutScreen.getApplicationContext(),
                        "خطا در مراحل به روز رسانی لطفا مجددا تلاش کنید",
                        200).show();
                Log.d("", "qqqq:" + e.toString());
            }
        }

    }
}
