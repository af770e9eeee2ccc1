/*
 * About-us screen that inflates its layout and wires the back button to a listener holding this
 * activity. Analytics tracking starts in onStart and stops in onStop, and any errors from it are
 * ignored.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

public class about_us extends Activity {
	static long lastClickTime;

	static {
		lastClickTime = 0L;
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.about_us);
		((ImageButton) findViewById(R.id.about_us_back))
				.setOnClickListener(new AboutUsBackListener(this));
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		super.onStart();
		try {
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
		} catch (Exception exception) {
			return;
		}
	}

	protected void onStop() {
		super.onStop();
		try {
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception exception) {
			return;
		}
	}
}
