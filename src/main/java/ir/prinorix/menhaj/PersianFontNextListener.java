/*
 * Click handler that asks the boot activity to show its Persian size settings.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class PersianFontNextListener
implements View.OnClickListener
{
  final boot bootActivity;

  PersianFontNextListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    this.bootActivity.showPersianSizeSettings();
  }
}
