/*
 * Shows a toast with main.screenMode and main.layoutMode when two clicks come less than 150 ms
 * apart, timed against the static about_us.lastClickTime.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class AboutUsBackListener
implements View.OnClickListener
{
  final about_us aboutUsActivity;

  AboutUsBackListener(about_us paramabout_us)
  {
    this.aboutUsActivity = paramabout_us;
  }

  public final void onClick(View paramView)
  {
    // Example: a click at 1000 ms and the next at 1100 ms give 1150 > 1100, so the toast shows.
    if (about_us.lastClickTime + 150L > System.currentTimeMillis())
      Toast.makeText(this.aboutUsActivity.getBaseContext(), main.screenMode + "-" + main.layoutMode, 10).show();
    about_us.lastClickTime = System.currentTimeMillis();
  }
}
