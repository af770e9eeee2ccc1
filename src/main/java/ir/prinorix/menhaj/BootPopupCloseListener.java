/*
 * Click handler that dismisses boot's shared popUp window when it exists and is showing.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class BootPopupCloseListener
implements View.OnClickListener
{
  final boot bootActivity;

  BootPopupCloseListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    // The null and isShowing checks make a click before the popup exists, or a second click after
    // it closed, do nothing.
    if (this.bootActivity.popUp != null && this.bootActivity.popUp.isShowing())
    {
      try
      {
        this.bootActivity.popUp.dismiss();
      }
      catch (Exception localException)
      {
        Toast.makeText(this.bootActivity, localException.toString(), 1500);
      }
    }
  }
}
