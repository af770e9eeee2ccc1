/*
 * Downloads a list for the owning DownloadGhary activity on a background thread. It posts the IMEI
 * passed as the first parameter as a UTF-8 form field and reads the whole response body as text.
 * onPreExecute shows a progress dialog only when owner.updating is set, and every branch of
 * onPostExecute dismisses it under the same flag. onPostExecute sorts the reply into five cases: a
 * failed request (null), an empty body, an "unavailable" reply, a list enclosed by two "##"
 * markers, or anything else. Only the marked case stores the list in shared preferences under
 * serverGharyList and calls owner.loadGharyList(); messages appear only while owner.updating is
 * true.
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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

final class GharyListTask extends AsyncTask {
	/**
	 * Activity that started the task; it supplies the context, the updating flag and the
	 * loadGharyList callback.
	 */
	final DownloadGhary owner;
	/**
	 * Created only in onPreExecute when owner.updating is true, so it is used only under that same
	 * flag.
	 */
	private Dialog progressDialog;

	GharyListTask(DownloadGhary downloadGhary) {
		owner = downloadGhary;
	}

	/**
	 * Returns the response body with each line followed by a newline, or null when sending or
	 * reading throws; parameters[0] must hold the IMEI.
	 */
	private static String fetchGharyList(final String... parameters) {
		final String imei = parameters[0];
		final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("imei", imei));
		try {
			final HttpClient httpclient = new DefaultHttpClient();
			final HttpPost httppost = new HttpPost("https://server.example/app/ghary.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

			final HttpResponse response = httpclient.execute(httppost);
			final InputStream inputStream = response.getEntity().getContent();
			// 8 is the reader's buffer size in chars. readLine drops line endings and the loop
			// adds "\n" back, so "a\r\nb" comes out as "a\nb\n".
			final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
			final StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			final String result = sb.toString();
			return result;
		} catch (final ClientProtocolException e) {
			e.printStackTrace();
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		// Reached only after one of the caught exceptions; onPostExecute treats null as a
		// connection failure.
		return null;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		// Runs on the worker thread, and its result reaches onPostExecute as an Object.
		return fetchGharyList((String[]) params);
	}

	@Override
	protected final void onPostExecute(final Object param) {
		// Runs on the UI thread, so dialogs and preferences can be touched here.
		final String str = (String) param;
		final String retrievedList;
		if (str == null) {
			if (owner.updating) {
				progressDialog.dismiss();
				new ActivationHelper().showMessage(owner,
						"\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u064a\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u0643\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n\u0644\u0637\u0641\u0627 \u0627\u0632 \u062f\u0627\u0634\u062a\u0646 \u0627\u064a\u0646\u062a\u0631\u0646\u062a \u062f\u0631 \u06af\u0648\u0634\u064a \u062e\u0648\u062f \u0627\u0637\u0645\u064a\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u0643\u0646\u064a\u062f ");
			}
		} else if (str.trim().equals("")) {
			if (owner.updating) {
				progressDialog.dismiss();
				new ActivationHelper().showMessage(
						owner,
						"\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0632 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0631 \u0635\u0648\u0631\u062a \u0639\u062f\u0645 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0627 \u0628\u062e\u0634 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f");
			}
		} else if (str.contains("service unavailable") || str.contains("unavailable")) {
			// Any reply containing "unavailable" is handled here, because this test runs before
			// the search for "##" markers.
			if (owner.updating) {
				progressDialog.dismiss();
				new ActivationHelper().showMessage(owner,
						"\u0633\u0631\u0648\u064a\u0633 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u064a\u0633\u062a \u0644\u0637\u0641\u0627 \u0628\u0639\u062f\u0627 \u062a\u0644\u0627\u0634 \u0643\u0646\u064a\u062f");
			}
		} else {
			// The trim also removes the newline that fetchGharyList appends after the last line.
			retrievedList = str.toString().trim();
			if (retrievedList.contains("##")) {
				// the list is enclosed between two "##" markers
				final int startIndex = retrievedList.indexOf("##");
				// The second marker is searched for only after the first one. For example,
				// "x##a,b##y" gives start 1 and end 6, and "a,b" is stored.
				final int endIndex = retrievedList.indexOf("##", startIndex + 2);
				final String serverList = retrievedList.substring(startIndex + 2, endIndex);
				// commit() writes synchronously, so the value is stored before loadGharyList runs.
				owner.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE).edit()
						.putString("serverGharyList", serverList).commit();
				if (owner.updating) {
					new ActivationHelper()
							.showMessage(
									owner,
									"\u0644\u064a\u0633\u062a \u0642\u0627\u0631\u064a \u0647\u0627\u064a \u0634\u0645\u0627 \u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u064a \u0634\u062f\n\u062f\u0631 \u0635\u0648\u0631\u062a \u0646\u064a\u0627\u0632 \u0628\u0647 \u0635\u0648\u062a \u0642\u0627\u0631\u064a \u0647\u0627\u064a \u0628\u064a\u0634\u062a\u0631 \u0634\u0645\u0627 \u0645\u064a \u062a\u0648\u0627\u0646\u064a\u062f \u0627\u0632 \u0628\u062e\u0634 \u067e\u064a\u0634\u0646\u0647\u0627\u062f\u0627\u062a \u0645\u0648\u0627\u0631\u062f \u0645\u0648\u0631\u062f \u0646\u0638\u0631\u062a\u0627\u0646 \u0631\u0627 \u0645\u0637\u0631\u062d \u0643\u0646\u064a\u062f \u062a\u0627 \u0628\u0647 \u0644\u064a\u0633\u062a \u0642\u0627\u0631\u064a\u0627\u0646 \u0627\u0641\u0632\u0648\u062f\u0647 \u0634\u0648\u0646\u062f");
					progressDialog.dismiss();
				}
				// Called whether or not updating is set, so a refresh without a dialog also
				// reloads the list.
				owner.loadGharyList();
			} else {
				// A non-empty reply without the marker gets the same message as an empty reply.
				if (owner.updating) {
					progressDialog.dismiss();
					new ActivationHelper().showMessage(
							owner,
							"\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0632 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0631 \u0635\u0648\u0631\u062a \u0639\u062f\u0645 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0627 \u0628\u062e\u0634 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f");
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Without the flag no dialog is shown and progressDialog stays null.
		if (owner.updating) {
			progressDialog = ProgressDialog.show(owner, "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u0643\u0646\u064a\u062f",
					"Loading...");
		}
	}
}
