/*
 * Fetches the server's tafsir list on a background thread for DownloadTafsir, posting the device
 * id passed as the first parameter. onPostExecute takes the text between the first two "##"
 * markers, caches it as serverTafsirList in shared preferences and calls the owner's
 * loadTafsirList. The owner's refreshRequested flag decides whether the user sees a progress
 * dialog and messages. When it is false the task runs silently, and only a successful parse has
 * any effect.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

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

final class FetchTafsirTask extends AsyncTask<String, Boolean , String> {

	/**
	 * Supplies refreshRequested and serves as the context for dialogs, messages and preferences.
	 */
	final DownloadTafsir owner;
	/**
	 * Created only in onPreExecute when owner.refreshRequested is true, which is why every dismiss
	 * below sits under the same flag.
	 */
	private Dialog progressDialog;

	FetchTafsirTask(DownloadTafsir owner){
		this.owner=owner;
	}

	/**
	 * Posts the id as the UTF-8 form field imei and reads the whole body line by line, appending
	 * "\n" after each line. Any protocol or I/O failure is printed and returned as null, which
	 * onPostExecute treats as a connection problem.
	 */
	private String fetchFromServer(String ... params) {
		String deviceId=params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("imei", deviceId));
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost("https://app-server.example/app/tafsir.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"), 8);
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			return sb.toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchFromServer(params);
	}

	/**
	 * Sorts the response into null, blank, containing "unavailable", or data. The first three
	 * cases only show a message when the user asked for the refresh.
	 */
	@Override
	protected void onPostExecute(String resp) {

		if (resp==null){
			if (owner.refreshRequested) {
				progressDialog.dismiss();
				new ActivationHelper().showMessage(owner, 
						"\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f"
						+ "\n" +"\u0644\u0637\u0641\u0627 \u0627\u0632 \u062f\u0627\u0634\u062a\u0646 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0631 \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u06a9\u0646\u06cc\u062f ");
			}
		}else if (resp.trim().equals("")){
			if (owner.refreshRequested)	{
				progressDialog.dismiss();
				new ActivationHelper().showMessage(owner, 
				"\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0632 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f"
				+"\n"+
				"\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0631 \u0635\u0648\u0631\u062a \u0639\u062f\u0645 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0627 \u0628\u062e\u0634 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f");
			}
		}else if (resp.contains("service unavailable") || resp.contains("unavailable")){
			if (owner.refreshRequested)	{
				progressDialog.dismiss();
				new ActivationHelper().showMessage(owner, 
				"\u0633\u0631\u0648\u06cc\u0633 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a \u0644\u0637\u0641\u0627 \u0628\u0639\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
			}
		}else {
			// Example: "x##1%a%b@2%c%d##y" gives start 1 and end at the second "##", and stores
			// "1%a%b@2%c%d". With fewer than two markers, end stays -1 and the error branch runs.
			String data = resp.toString().trim();
			int start=data.indexOf("##");
			int end=start<0 ? -1 : data.indexOf("##",start+2);
			if (end>=0){
				String items=data.substring(start+2, end);
				// commit writes synchronously, so loadTafsirList called just after reads the new
				// list.
				owner.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE).edit().putString("serverTafsirList", items).commit();
				// The list is stored and reloaded even on silent runs; only the confirmation
				// message and the dismiss depend on refreshRequested.
				if (owner.refreshRequested){
					new ActivationHelper().showMessage(owner, 
							"\u0644\u064a\u0633\u062a \u062a\u0641\u0633\u064a\u0631 \u0647\u0627\u064a \u0634\u0645\u0627 \u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u064a \u0634\u062f" +"\n"+
									"\u062f\u0631 \u0635\u0648\u0631\u062a \u0646\u064a\u0627\u0632 \u0628\u0647 "+" \u062a\u0641\u0633\u064a\u0631 \u0647\u0627\u064a \u0628\u064a\u0634\u062a\u0631 \u0634\u0645\u0627 \u0645\u064a \u062a\u0648\u0627\u0646\u064a\u062f \u0627\u0632 \u0628\u062e\u0634 \u067e\u064a\u0634\u0646\u0647\u0627\u062f\u0627\u062a \u0645\u0648\u0627\u0631\u062f \u0645\u0648\u0631\u062f \u0646\u0638\u0631\u062a\u0627\u0646 \u0631\u0627 \u0645\u0637\u0631\u062d \u0643\u0646\u064a\u062f \u062a\u0627 \u0628\u0647 \u0644\u064a\u0633\u062a \u062a\u0641\u0633\u06cc\u0631 \u0647\u0627 "+" \u0627\u0641\u0632\u0648\u062f\u0647 \u0634\u0648\u0646\u062f");
					progressDialog.dismiss();
				}
				owner.loadTafsirList();
			}else {
				if (owner.refreshRequested)	{
					progressDialog.dismiss();
					new ActivationHelper().showMessage(owner, 
							"\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0632 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f"
							+"\n"+
							"\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0631 \u0635\u0648\u0631\u062a \u0639\u062f\u0645 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0627 \u0628\u062e\u0634 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f");
				}
			}
		}
	}
	/**
	 * Shows a blocking progress dialog only for a refresh the user requested.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (owner.refreshRequested){
			progressDialog = ProgressDialog.show(owner, "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f", "Loading...");
		}
	}
}
