package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class PopupLineSpacingListener
implements View.OnClickListener
{
  final boot bootActivity;

  PopupLineSpacingListener(boot paramboot)
  {
    this.bootActivity = paramboot;
  }

  public final void onClick(View paramView)
  {
    if (this.bootActivity.popupWindow != null && this.bootActivity.popupWindow.isShowing())
    {
      try
      {
        this.bootActivity.popupWindow.dismiss();
      }
      catch (Exception localException)
      {
        Toast.makeText(this.bootActivity, localException.toString(), 1500);
      }
    }
  }
}
