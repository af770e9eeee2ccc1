package ir.prinorix.menhaj;

import android.view.View;

final class PersianSizeNextListener
implements View.OnClickListener
{
  final boot bootActivity;

  PersianSizeNextListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    this.bootActivity.showPersianFontList();
  }
}
