/*
 * Click handler that saves the boot activity's style settings and then opens the main activity.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class PersianSizeSaveListener
implements View.OnClickListener
{
  final boot bootActivity;

  PersianSizeSaveListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    // Saving comes first, so the settings are stored before main starts.
    this.bootActivity.saveStyleSettings();

    Intent localIntent = new Intent(this.bootActivity, main.class);
    this.bootActivity.startActivity(localIntent);
  }
}
