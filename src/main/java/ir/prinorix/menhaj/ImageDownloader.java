/*
 * Fetches images over HTTP. openStream opens a GET connection and returns its body stream, or null
 * on any failure, from a malformed URL to a timeout. loadBitmap runs a BitmapLoadTask on that
 * stream and blocks the calling thread on get() until decoding ends.
 */
package ir.prinorix.menhaj;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;

	public final class ImageDownloader {

		static InputStream openStream(final String url)
		{
			try {
					final HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
						// Timeouts are in milliseconds: 10 seconds to read, 15 to connect.
						connection.setReadTimeout(10000);
						connection.setConnectTimeout(15000);
						connection.setRequestMethod("GET");
						connection.setDoInput(true);
						connection.connect();
						return connection.getInputStream();
					}
					catch (final Exception exception) {
					return null;
					}
				}

				public final Bitmap loadBitmap(final String url){
				try {
						return new BitmapLoadTask().execute(url).get();
					}
					catch (final InterruptedException exception){
						return null;
					}
					catch (final ExecutionException exception){
					return null;
					}
				}
	
}
