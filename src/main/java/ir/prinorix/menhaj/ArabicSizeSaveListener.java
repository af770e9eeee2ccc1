package ir.prinorix.menhaj;

import android.view.View;

final class ArabicSizeSaveListener
implements View.OnClickListener
{
  final boot bootActivity;

  ArabicSizeSaveListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    this.bootActivity.showPersianFontList();
  }
}
