/*
 * Click handler that lowers the font size of boot's current language mode by one. It then
 * re-applies the text settings to txtMessage.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.TextView;

final class BootPopupTextSizeDownListener
implements View.OnClickListener
{
  final boot bootActivity;

  BootPopupTextSizeDownListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    if (this.bootActivity.isArabicMode)
    {
      // The Integer is unboxed, lowered and boxed again, so a null arabicFontSize would throw
      // here. Example: 18 becomes 17 before txtMessage is refreshed.
      this.bootActivity.arabicFontSize = Integer.valueOf(this.bootActivity.arabicFontSize.intValue() - 1);
      this.bootActivity.applyTextSizeForMode((TextView)this.bootActivity.findViewById(R.id.txtMessage));
      return;
    }
    // The Persian size changes only when isArabicMode is false, so the two sizes are kept apart.
    this.bootActivity.persianFontSize = Integer.valueOf(this.bootActivity.persianFontSize.intValue() - 1);
    this.bootActivity.applyTextSizeForMode((TextView)this.bootActivity.findViewById(R.id.txtMessage));
  }
}
