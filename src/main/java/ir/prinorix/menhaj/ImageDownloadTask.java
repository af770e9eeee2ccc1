/*
 * Downloads an image over HTTP on a background thread, writes it as a JPEG to a given path, and
 * shows it in the activity's preview while a progress dialog covers the wait. onPreExecute opens
 * the dialog, doInBackground reads a url and a target path, downloadBitmap fetches, decodes and
 * saves, and onPostExecute shows the result and closes the dialog. The activity's pd field carries
 * the dialog from the first step to the last.
 */
package ir.prinorix.menhaj;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ImageDownloadTask extends AsyncTask {
    final messagebox_us activity;
    /**
     * Set in doInBackground before downloadBitmap writes the file here.
     */
    String imagePath;

    ImageDownloadTask(messagebox_us activity) {
        super();
        this.activity = activity;
    }

    /**
     * Returns the decoded bitmap only for status 200 with a body. Any other status, a missing
     * entity or any exception gives null.
     */
    private Bitmap downloadBitmap(String s) {
        Bitmap bitmap = null;
        DefaultHttpClient defaulthttpclient;
        HttpGet httpget;
        defaulthttpclient = new DefaultHttpClient();
        httpget = new HttpGet(s);


        try {
            HttpResponse httpresponse = defaulthttpclient.execute(httpget);
            int i = httpresponse.getStatusLine().getStatusCode();
            HttpEntity entity = null;
            // A non-200 status is only logged, so null is returned.
            if (i != 200) {
                Log.w("ImageDownloader", (new StringBuilder("Error ")).append(i).append(" while retrieving bitmap from ").append(s).toString());
            } else {
                entity = httpresponse.getEntity();
                if (entity != null) {
                    InputStream inputstream = null;


                    try {
                        // mkdir creates only the final "message/" level, so the storagePath
                        // directory must already exist.
                        String folderName = activity.storagePath + "message/";
                        File folder = new File(folderName);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }


                        inputstream = entity.getContent();
                        // If the body does not decode, bitmap1 is null and compress throws, which
                        // the outer catch turns into a null result.
                        Bitmap bitmap1 = BitmapFactory.decodeStream(inputstream);
                        FileOutputStream out = new FileOutputStream(imagePath);
                        File imgFile = new File(imagePath);
                        FileOutputStream fos = new FileOutputStream(imgFile);
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                        out.close();


                        return bitmap1;
                    } finally {
                        if (inputstream != null) {
                            inputstream.close();
                        }
                        entity.consumeContent();
                    }
                }
            }

        } catch (Exception exception) {
            // Aborting releases the connection after a failure at any step.
            httpget.abort();
            Log.e("ImageDownloader", (new StringBuilder("Something went wrong while retrieving bitmap from ")).append(s).append(exception.toString()).toString());
        }
        return bitmap;
    }

    protected final Object doInBackground(Object aobj[]) {
        // aobj[0] is the url and aobj[1] is the file path; with fewer than two strings this
        // throws.
        String[] aurl = (String[]) aobj;
        imagePath = aurl[1];
        return this.downloadBitmap(aurl[0]);
    }

    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Log.i("Async-Example", "onPostExecute Called");
        try {
            // The catch keeps a failure here from skipping the dismiss below.
            activity.previewImage.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
        // pd was created in onPreExecute, which runs before this.
        activity.pd.dismiss();
    }

    protected final void onPreExecute() {
        Log.i("Async-Example", "onPreExecute Called");
        activity.pd = ProgressDialog.show(activity, "Wait", "Downloading Image");
    }

}
