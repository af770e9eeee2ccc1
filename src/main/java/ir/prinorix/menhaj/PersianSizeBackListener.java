/*
 * Click handler that returns the boot screen to its Persian font list by calling
 * showPersianFontList.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class PersianSizeBackListener
implements View.OnClickListener
{
  final boot bootActivity;

  PersianSizeBackListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    this.bootActivity.showPersianFontList();
  }
}
