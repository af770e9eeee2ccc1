/*
 * Posts device and message-state values to a server in the background, then parses the reply on
 * the UI thread. The owning PushMessageStore supplies the Context and the showDialog flag; when
 * the flag is set, a progress dialog covers the request and failures or an empty result are
 * reported to the user. The payload sits between two "##@@" markers, and each "%%%"-separated
 * record inside it goes to storeMessage. A messagebox_us context is then asked to reload its list.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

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

final class MessageFetchTask extends AsyncTask<String, Void, String> {
	final PushMessageStore owner;
	private Dialog progressDialog;

	MessageFetchTask(final PushMessageStore owner) {
		this.owner = owner;
	}

	/**
	 * vars must hold at least five strings in the order rooted, imei, cc, subcc, maxMainId, as
	 * PushMessageStore.refresh passes them; fewer throws ArrayIndexOutOfBoundsException. Any
	 * protocol, encoding or I/O error leaves result null, which onPostExecute treats as a
	 * connection failure.
	 */
	private static String fetchMessages(final String... vars) {
		String rooted=vars[0];
		String imei = vars[1];
		String cc = vars[2];
		String subcc = vars[3];
		String maxMainId = vars[4];

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rooted", rooted));
		params.add(new BasicNameValuePair("imei", imei));
		params.add(new BasicNameValuePair("cc", cc));
		params.add(new BasicNameValuePair("subcc", subcc));
		params.add(new BasicNameValuePair("maxMainId", maxMainId));

		String result = null;

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("https://messages.example/demo1/msgrefresh.php");
			httppost.setEntity(new UrlEncodedFormEntity(params));
			httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, HTTP.UTF_8), 8);

			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Every line, the last included, gets a trailing newline, which onPostExecute
				// trims off before parsing.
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

		return result;
	}

	protected final void onPreExecute() {
		super.onPreExecute();

		// The dialog is created only under this flag, and onPostExecute dismisses it under the
		// same flag.
		if (owner.showDialog) {
			progressDialog = ProgressDialog.show(this.owner.context,
					"در حال به روزرسانی", "Loading...");
		}
	}

	protected final String doInBackground(final String... vars) {
		String result = fetchMessages(vars);
		return result;
	}

	protected final void onPostExecute(final String result) {
		
		if (owner.showDialog) {
			progressDialog.dismiss();
		}

		if (result == null) {
			if (owner.showDialog) {
				
				new ActivationHelper().showMessage(owner.context,
						"ارتباط با سرویس دهنده مورد نظر با مشکل مواجه شد"
								+ "\n"
								+ "لطفا از داشتن اینترنت در گوشی خود اطمینان حاصل کنید ");
			}
			
			return;
		}

		// An empty reply becomes a single space, which holds no markers and so reaches the error
		// branch at the end.
		String response = result.toString().trim();
		if (response.equals(""))
			response = " ";

		// Two markers are required. For example, "x##@@a%%%b##@@y" gives sIndex 1 and eIndex 10,
		// so messageBlock is "a%%%b".
		if (response.contains("##@@") && response.indexOf("##@@", response.indexOf("##@@") + 4) != -1) {
			int sIndex = response.indexOf("##@@");
			int eIndex = response.indexOf("##@@", sIndex + 4);
			final String messageBlock = response.substring(sIndex + 4, eIndex);

			try {
				// Nothing between the markers means there are no new messages, so nothing is
				// stored or reloaded.
				if (messageBlock.trim().equals("")) {
					if (owner.showDialog) {
						
						Toast.makeText(owner.context,
								"شما تمام پیام ها را دریافت کرده اید", 3000)
								.show();
					}
					return;
				}

				PushMessageStore pms = new PushMessageStore(owner.context);
				String delim = "%%%";
				// split treats its argument as a regex, but "%%%" has no special characters:
				// "a%%%b" gives ["a", "b"], and trailing empty strings are dropped.
				String[] messageRecords = messageBlock.split(delim);
				
				if (messageBlock.contains("%%%")) {
					Log.d("", "bbbbbbbbbb=lenght="+messageRecords.length );	
				}

				// Records are stored in server order, so the last record's id becomes "lastMainid"
				// for the next refresh.
				for (int i = 0; i < messageRecords.length; i++)
					pms.storeMessage(messageRecords[i]);
			
				String cname= owner.context.getClass().getName();
				
				// Exact class-name equality means only a context that is precisely messagebox_us
				// reloads, not a subclass.
				if (cname.equals(messagebox_us.class.getName())) {
					messagebox_us msg = ((messagebox_us) owner.context);

					msg.loadMessages();
				}

			} catch (Exception e) {
				// A failure while storing or reloading is only logged; records stored before it
				// stay in the database.
				Log.d("", "bbbbbbbbbb=s="+e.toString() );
			}
		} else {
			
			// Any reply without two markers counts as a bad server response.
			if (owner.showDialog) {
				
				new ActivationHelper().showMessage(owner.context,
						"دریافت اطلاعات از سرویس دهنده مورد نظر با مشکل مواجه شد"
								+ "\n"
								+ "لطفا مجددا تلاش کنید و در صورت عدم موفقیت با بخش پشتیبانی تماس بگیرید");
			}
			
			return;
		}

	}

}
