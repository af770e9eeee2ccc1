/*
 * Shows activity_splash and, after 600 ms, runs StartupRunnable with this activity on a Handler
 * bound to the main thread.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity {

    // Splash screen timer
	private static int SPLASH_TIME_OUT = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new StartupRunnable(this), SPLASH_TIME_OUT);
    }
}
