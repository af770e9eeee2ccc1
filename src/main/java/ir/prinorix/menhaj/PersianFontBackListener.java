/*
 * Click handler that asks the boot activity to show its Arabic size settings.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class PersianFontBackListener
implements View.OnClickListener
{
  final boot bootActivity;

  PersianFontBackListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    this.bootActivity.showArabicSizeSettings();
  }
}
