/*
 * Click handler that asks the boot activity to show its popup controls.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class PersianLineSizeListener
implements View.OnClickListener
{
  final boot bootActivity;

  PersianLineSizeListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    this.bootActivity.showPopupControls();
  }
}
