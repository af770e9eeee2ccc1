/*
 * Fetches text over HTTP in the background and, back on the UI thread, takes a view count from
 * between the first pair of "###" markers. The count is shown in the activity's views text view.
 * It is also written to the Views column of the message row whose id is activity.messageId. A
 * non-numeric value between the markers is shown and stored as "0"; a response without markers
 * changes nothing.
 */
package ir.prinorix.menhaj;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.TextView;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

final class ViewCountTask extends AsyncTask{
	final messagebox_usdes activity;
	
	ViewCountTask(messagebox_usdes activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Only the first URL is fetched; on an IOException the empty string is returned, which
	 * onPostExecute skips because it contains no markers.
	 */
	private static String downloadWebText(String... urls){
		String content = "";
		try{
		HttpClient httpclient  = new DefaultHttpClient();
		HttpResponse response = httpclient.execute(new HttpGet(urls[0]));
		HttpEntity entity = response.getEntity();         
        content = EntityUtils.toString(entity, HTTP.UTF_8);
		}catch (IOException e){
			e.printStackTrace();
		}
		return (content);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute must be given a String[] for this cast, as ViewsClickListener does.
		Object result = downloadWebText((String[])params);
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		String str = (String)result;
		if (str.contains("###")){
			int firstIndex = str.indexOf("###");
			int lastIndex = str.indexOf("###", (firstIndex+3));
			// E.g. "a###57###b" gives firstIndex 1, a second marker at 6, and viewth "57".
			String viewth = str.substring((firstIndex+3), lastIndex);
			TextView views = (TextView) activity.findViewById(R.id.views);
			try {
				Integer.valueOf(viewth);
			} catch (Exception e) {
				viewth = "0";
			}
			views.setText("تعداد بازدید : " + viewth);
			//update db
			SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
			// The message id is bound as a parameter, while viewth, already checked to parse as an
			// integer or replaced by "0", goes into the SQL text.
			Cursor c = db.rawQuery("update message SET Views='"+viewth + "' where id=?", new String[] { String.valueOf(activity.messageId) });
			if (c != null) {
				if (c.moveToFirst()) {
					do {
					} while (c.moveToNext());
				}
			}
			c.close();
			db.close();
		}
	}
}
