/*
 * Handles the periodic prompt's buy button. With no available network, it shows an error message
 * through ActivationHelper and leaves the dialog open. Otherwise, it starts main with
 * showregdialog set to true and dismisses the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class PromptRegisterClickListener implements android.view.View.OnClickListener {
 private final Dialog dialog;
 
 PromptRegisterClickListener(Dialog dialog)
 {
	 this.dialog = dialog;} 

 @Override
 public final void onClick(View view) {
 if(!PurchasePrompt.isNetworkAvailable(PurchasePrompt.context)) {
	 new ActivationHelper().showMessage(PurchasePrompt.context,"برقراری ارتباط با مشکل مواجه شد\nاز داشتن اینترنت در گوشی خود اطمینان حاصل کنید");
 }
 else {
 Intent intent = new Intent(PurchasePrompt.context,main.class);
 intent.putExtra("showregdialog", true);
 PurchasePrompt.context.startActivity(intent);
 dialog.dismiss();
 }
}}
