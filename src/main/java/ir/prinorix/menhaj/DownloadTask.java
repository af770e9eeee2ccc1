/*
 * Downloads a URL to a file in the background, holding a partial wake lock and showing a progress
 * dialog, and can then ask the about activity to install the file. onPreExecute takes the lock and
 * shows the dialog. doInBackground streams the body into filePath+"1" and renames that file over
 * filePath. onProgressUpdate moves the bar, and onPostExecute frees the lock, closes the dialog,
 * and then either installs or shows a toast. The background result is "true" only for a complete
 * download.
 */
package ir.prinorix.menhaj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask extends AsyncTask<String, Integer, String>
{
	final about aboutActivity;
	private Context context;
	private PowerManager.WakeLock wakeLock;
	ProgressDialog progressDialog;
	String action, url, filePath;
	/**
	 * Used as the total size when the server reports no content length; zero or less selects a
	 * fixed default instead.
	 */
	Integer fallbackLength;
	Boolean installAfterDownload;

	public DownloadTask(about aboutActivity, Context context, String action, String url, String filePath, Integer fallbackLength, Boolean installAfterDownload)
	{
		this.aboutActivity = aboutActivity;
		this.context = context;
		this.action = action;
		this.url = url;
		this.filePath = filePath;
		this.fallbackLength = fallbackLength;
		this.installAfterDownload = installAfterDownload;
		// The dialog starts indeterminate and turns into a 0 to 100 bar at the first progress
		// update; since it is not cancelable, only its two buttons close it.
		progressDialog = new ProgressDialog(context);
		
		if(action.equals("downloadNewVersion")) progressDialog.setMessage("در حال دریافت نسخه جدید");
		
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "دانلود در پس زمینه", new DownloadInBackgroundListener(this));
		progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "انصراف", new DownloadCancelClickListener(this));
	}

	private String downloadFile(String...paramVarArgs)
	{
		String str = "";
		OutputStream os;
		InputStream is;
		HttpURLConnection localHttpURLConnection = null;
		os = null;
		is = null;
		try
		{
			localHttpURLConnection = (HttpURLConnection)new URL(paramVarArgs[0]).openConnection();
			localHttpURLConnection.connect();

			// Any status other than 200 skips the download, turns off installing and returns the
			// status text, which onPostExecute treats as a failure.
			if (localHttpURLConnection.getResponseCode() != 200)
			{
				str = "Server returned HTTP " + localHttpURLConnection.getResponseCode() + " " + localHttpURLConnection.getResponseMessage();
				new ActivationHelper().showMessage(this.context, "ارتباط با سایت سرویس دهنده به درستی برقرار نشد لطفا از داشتن اینترنت مطمئن شده و مجددا تلاش کنید");
				this.installAfterDownload = false;
				return str;
			}
			else 
			{
				Log.d("", "wwww:Down2");
				int contentLength = localHttpURLConnection.getContentLength(), temp = 0, endOfStream = -1;
				is = localHttpURLConnection.getInputStream();						
				// Writing to a side file leaves the existing file at filePath untouched until the
				// whole body has arrived.
				os = new FileOutputStream(filePath+"1");
				//Downlaod file
				byte[] buffer = new byte[4096];
				long l = 0;
				str="true";
				while((temp = is.read(buffer)) != endOfStream) 
				{
					// Stop when the task has been cancelled
					if (isCancelled()) 
					{
						is.close();
						str="cancel";
						break;
					}
					
					l = l+temp;
					
					// Example: 1000000 bytes reported and 250000 read gives 25 percent; l is a
					// long, so l*100 does not overflow on large files.
					if(contentLength > 0) 
					{
						int percent = (int)(l*100/contentLength);
						this.publishProgress(percent);
					}
					else
					{				            
						// With no reported length, this chunk only sets contentLength, so the
						// first progress is published from the next chunk.
						if(this.fallbackLength>0)
						{
							contentLength = this.fallbackLength;
						}
						else
						{
							// Fall back value when the server does not report a content length
							contentLength = 178344960;
						}
					}
					os.write(buffer, 0, temp); //Write new file
				}
				Log.d("", "wwww:DownloadComplate:"+str);
			}
		}
		catch (Exception e)
		{
			str="catch::"+e.toString();
		}
		finally 
		{
			try 
			{
				if (os != null) os.close();
				if (is != null) is.close();
			} 
			catch (IOException e) {}

			if (localHttpURLConnection != null) localHttpURLConnection.disconnect();
		}
		
		// Only a full, uncancelled download replaces the old file; a cancel or an exception
		// returns "false".
		if(str.equals("true"))
		{
			try
			{
				File oldFile = new File(filePath);
				File newFile = new File(filePath+"1");
				newFile.renameTo(oldFile);
				return str;
			}
			catch(Exception e)
			{
				return str;
			}
		}
		else
		{
			return "false";
		}
	}

	protected final String doInBackground(String...paramVarArgs)
	{
		return downloadFile(paramVarArgs);
	}

	protected final void onPostExecute(String paramString)
	{
		// Freed first, so the wake lock is released whether or not the download succeeded.
		this.wakeLock.release();
		this.progressDialog.dismiss();
		if(paramString == null) paramString="";
		if (paramString.equals("false")) 
		{
			paramString= "";
		}
		// Any other result, including null, "false" and the HTTP status text, leads to the
		// stopped-download toast.
		if(paramString.equals("true"))
		{
			if(installAfterDownload)
			{
				this.aboutActivity.installApk(this.filePath);
			}
		}
		else
		{
			Toast.makeText(this.aboutActivity.getApplicationContext(), "دریافت نسخه جدید متوقف شد", 2000).show();
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		PowerManager pm = (PowerManager)this.context.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen may turn off during the
		// download.
		this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		this.wakeLock.acquire();
		this.progressDialog.show();
	}

	protected final void onProgressUpdate(Integer... paramVarArgs)
	{
		super.onProgressUpdate(paramVarArgs);
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setMax(100);
		this.progressDialog.setProgress(paramVarArgs[0]);
	}
}
