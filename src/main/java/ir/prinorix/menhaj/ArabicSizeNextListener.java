/*
 * Click handler that moves the boot screen forward by calling showPersianFontList on the instance
 * given at construction.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ArabicSizeNextListener
implements View.OnClickListener
{
  final boot bootActivity;

  ArabicSizeNextListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    this.bootActivity.showPersianFontList();
  }
}
