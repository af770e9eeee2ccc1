/*
 * Downloads one image on a background thread and decodes it into a Bitmap, and
 * ImageDownloader.loadBitmap runs it and waits on its result. Only the first URL is used. If
 * closing the stream throws, the decoded bitmap is dropped and null is returned.
 */
package ir.prinorix.menhaj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

final class BitmapLoadTask extends AsyncTask<String, Boolean, Bitmap>
{
	BitmapLoadTask(){}

	@Override
	protected final Bitmap doInBackground(final String... urls) {
	try {
			final InputStream inputStream = ImageDownloader.openStream(urls[0]);
			final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			// the stream is null when the connection failed
			if (inputStream != null) {
				inputStream.close();
			}
			return bitmap;
	}
		catch (final IOException exception)
		{
		return null;
		}
}


}
