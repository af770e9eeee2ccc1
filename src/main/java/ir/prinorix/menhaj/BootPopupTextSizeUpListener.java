/*
 * Click handler that raises the font size of boot's current language mode by one. It then
 * re-applies the text settings to txtMessage.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.TextView;

final class BootPopupTextSizeUpListener
implements View.OnClickListener
{
  final boot bootActivity;

  BootPopupTextSizeUpListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    if (this.bootActivity.isArabicMode)
    {
      // The Integer is unboxed, raised and boxed again, so a null arabicFontSize would throw here.
      // Example: 18 becomes 19 before txtMessage is refreshed.
      this.bootActivity.arabicFontSize = Integer.valueOf(1 + this.bootActivity.arabicFontSize.intValue());
      this.bootActivity.applyTextSizeForMode((TextView)this.bootActivity.findViewById(R.id.txtMessage));
      return;
    }
    // The Persian size changes only when isArabicMode is false, so the two sizes are kept apart.
    this.bootActivity.persianFontSize = Integer.valueOf(1 + this.bootActivity.persianFontSize.intValue());
    this.bootActivity.applyTextSizeForMode((TextView)this.bootActivity.findViewById(R.id.txtMessage));
  }
}
