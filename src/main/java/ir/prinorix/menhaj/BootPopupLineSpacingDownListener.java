/*
 * Click handler that lowers the line spacing of boot's current language mode by 0.1. It then
 * re-applies the text settings to the txtMessage view.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.TextView;

final class BootPopupLineSpacingDownListener
implements View.OnClickListener
{
  final boot bootActivity;

  BootPopupLineSpacingDownListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    if (this.bootActivity.isArabicMode)
    {
      this.bootActivity.arabicLineSpacing -= 0.1D;
      this.bootActivity.applyTextSizeForMode((TextView)this.bootActivity.findViewById(R.id.txtMessage));
      return;
    }
    // Every state where isArabicMode is false takes this Persian branch. Example: a spacing of 1.0
    // becomes 0.9 after one click.
    this.bootActivity.persianLineSpacing -= 0.1D;
    this.bootActivity.applyTextSizeForMode((TextView)this.bootActivity.findViewById(R.id.txtMessage));
  }
}
