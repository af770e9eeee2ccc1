/*
 * Holds only the Dialog passed to its constructor, and a click dismisses that same instance, so
 * one listener serves exactly one dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on click and does nothing else.
 */
final class PurchasePromptCancelListener implements android.view.View.OnClickListener {
 private final Dialog dialog;

 @Override
 public final void onClick(View view) {
      dialog.dismiss();
 }

 PurchasePromptCancelListener(Dialog dialog)
 {
      this.dialog = dialog;
 }
}
