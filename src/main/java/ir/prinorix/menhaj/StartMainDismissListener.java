/*
 * Click handler bound to the one dialog passed in at creation: it opens the main activity from
 * bazar and then dismisses that dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class StartMainDismissListener
implements View.OnClickListener
{
  final bazar bazarActivity;
  private final Dialog dialog;

  StartMainDismissListener(bazar paramBazar, Dialog paramDialog)
  {
    this.bazarActivity = paramBazar;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    this.bazarActivity.startActivity(new Intent(this.bazarActivity, main.class));
    this.dialog.dismiss();
  }
}
