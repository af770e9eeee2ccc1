/*
 * Click listener that dismisses the dialog it was given; the periodic prompt's dismiss button uses
 * it.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class PromptDismissListener implements android.view.View.OnClickListener {
 private final Dialog dialog;

 @Override
 public final void onClick(View view) {
      dialog.dismiss();
 }

 PromptDismissListener(Dialog dialog)
 {
      this.dialog = dialog;
 }
}
