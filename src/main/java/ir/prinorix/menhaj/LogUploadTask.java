/*
 * Uploads message status logs in the background and keeps a local retry queue. The three string
 * arguments select one of two modes: a single message id and status with an empty log string, or
 * the accumulated unsent queue passed as allLogs. postLog sends the fields as a UTF-8 form POST
 * and returns the response body, or null after an I/O error. onPostExecute then parses a "##...##"
 * acknowledgment. An unacknowledged single entry is appended to the "msgNotSet" preference, and an
 * acknowledged queue upload clears that preference.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.content.SharedPreferences;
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

final class LogUploadTask extends AsyncTask {
	/**
	 * These start at -2 and "" and are overwritten by postLog on the worker thread. onPostExecute
	 * reads them afterwards to decide whether to queue the entry.
	 */
	Integer msgId = -2;  Integer status = -2; String allLogs = ""; final ReminderSender owner;
	LogUploadTask(ReminderSender reminderSender) {
		owner = reminderSender; 
	}

	private String postLog(String... userData){

		// Expects three strings in the order message id, status, log queue. A non-numeric id or
		// status makes Integer.valueOf throw NumberFormatException.
		msgId = Integer.valueOf(userData[0]);
		status = Integer.valueOf(userData[1]);
		allLogs = userData[2];
		
		String result=null; Log.d("", "loggggggg=start" + msgId + "," + status + ","+ allLogs);

		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		nvp.add(new BasicNameValuePair("imei", main.deviceId));
		nvp.add(new BasicNameValuePair("msgid", String.valueOf(msgId)));
		nvp.add(new BasicNameValuePair("status", String.valueOf(status)));
		nvp.add(new BasicNameValuePair("allLogs", allLogs));

		Log.d("", "aaaaaaaaa=1");
		try{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost;
			httppost = new HttpPost("https://app.example/demo1/msglog.php");
			httppost.setEntity(new UrlEncodedFormEntity(nvp));

			httppost.setEntity(new UrlEncodedFormEntity(nvp, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			Log.d("", "aaaaaaaaa=2");
			InputStream is = entity.getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n");
			}
			result = sb.toString();
			Log.d("", "aaaaaaaaa=end");
		}catch(ClientProtocolException e){
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}				
		Log.d("", "loggggggg=result" + result);
		return result;
	}
	/**
	 * Appends "deviceId,msgId,status#" to "msgNotSet", so the queue is a '#'-terminated list; for
	 * example, device D, message 12 and status 3 add "D,12,3#". It uses ReminderSender.context,
	 * and any exception is swallowed.
	 */
	private static void saveUnsent(Integer msgId, Integer status) {
		try {	
			SharedPreferences prf = ReminderSender.context.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE); 
			String log = main.deviceId + ",";
			log += msgId + ","; 
			log += status + "";
			log += "#";
			String oldLogs = prf.getString("msgNotSet", ""); 
			prf.edit().putString("msgNotSet", oldLogs+log).commit(); 
			Log.d("", "loggggggg=Catch=" + log);
					
		} catch(Exception exc) { }
	}
	// This method will perform the work in the background
	@Override
	protected final Object doInBackground(Object... userData) { return postLog((String[]) userData); }
	// This method will be called after the task is finished
	@Override
	protected final void onPostExecute(Object result) {
		// Only single-entry uploads (empty allLogs) are queued on failure. A failed queue upload
		// leaves "msgNotSet" untouched so it can be sent again.
		if(result == null ) { if (allLogs.equals("")) saveUnsent(msgId,status); } else {
			 String res = result.toString().trim().toLowerCase();
			 if (res.equals("")) {
				 if (allLogs.equals("")) saveUnsent(msgId,status); 
              } else {
           	       // Two "##" markers are required. For example, the body "ok##1##" gives x=2 and
           	       // y=5, so ret is "1". Any body without both markers counts as a failure.
           	       if (res.contains("##") && res.indexOf("##", res.indexOf("##") + 2) != -1) {
           	            int x = res.indexOf("##");
           	            int y = res.indexOf("##", x+2);
           	            String ret = res.substring(x+2, y); Log.d("", "ssss@=" + ret);

           	            try { 
           	       			Integer id = Integer.valueOf(ret); 
           	       			// An acknowledgment of 1 for a queue upload empties the whole queue.
           	       			// For a single entry, nothing is stored.
           	       			if (id == 1) { if (!allLogs.equals("")) { SharedPreferences prf = ReminderSender.context.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE); prf.edit().putString("msgNotSet","").commit(); Log.d("", "loggggggg=Send All msg success"); } else Log.d("", "loggggggg=Send one msg success");   } 
           	       			else { if (allLogs.equals("")) saveUnsent(msgId,status); }
           	       	    } catch (Exception exc) { if (allLogs.equals("")) saveUnsent(msgId,status); }

           	            Log.d("", "aaaaaaaaa=ssss=" + ret);
           	    		if (ret.contains("service unavailable") || ret.contains("unavailable") ) { if (allLogs.equals("")) saveUnsent(msgId,status); }
           		   } else  { 
           			   if (allLogs.equals("")) saveUnsent(msgId,status); 
           		   }
              }
		}
	}
}
