/*
 * Reads bazar's serial, name, phone and email fields and stores them in the shared preferences. It
 * then checks the email and the network, and only then starts the purchase flow for item "1001",
 * with bazar's purchaseListener receiving the result.
 */
package ir.prinorix.menhaj;

import android.content.SharedPreferences;
import android.view.View;

final class ContactFormSubmitListener
implements View.OnClickListener
{
  final bazar bazarActivity;

  ContactFormSubmitListener(bazar paramBazar)
  {
    this.bazarActivity = paramBazar;
  }

  public final void onClick(View paramView)
  {
    ActivationHelper localMessageDialog = new ActivationHelper();
    String str1 = this.bazarActivity.serialEdit.getText().toString().trim();
    String str2 = this.bazarActivity.nameEdit.getText().toString().trim();
    String str3 = this.bazarActivity.telEdit.getText().toString().trim();
    String str4 = this.bazarActivity.emailEdit.getText().toString().trim();
    // All four values are committed before any check, so they stay stored even when the email or
    // network check ends the click early.
    SharedPreferences localSharedPreferences = this.bazarActivity.getSharedPreferences(main.prefsName, 0);
    localSharedPreferences.edit().putString("serial", str1).commit();
    localSharedPreferences.edit().putString("name", str2).commit();
    localSharedPreferences.edit().putString("tel", str3).commit();
    localSharedPreferences.edit().putString("email", str4).commit();
    // An empty email is accepted, and only a non-empty one must pass bazar.isValidEmail.
    if ((!str4.equals("")) && (!bazar.isValidEmail(str4)))
    {
      localMessageDialog.showMessage(this.bazarActivity, "فرمت ایمیل وارد شده صحیح نیست\nلطفا در ورود اطلاعات دقت کنید");
      this.bazarActivity.emailEdit.requestFocus();
      return;
    }
    if (!PurchasePrompt.isNetworkAvailable(this.bazarActivity))
    {
      localMessageDialog.showMessage(this.bazarActivity, "برقراری ارتباط با مشکل مواجه شد\nاز داشتن اینترنت در گوشی خود اطمینان حاصل کنید");
      return;
    }
    // Reached only after both checks pass; 1365 is the request code passed with this purchase
    // flow.
    this.bazarActivity.iabHelper.launchPurchaseFlow(this.bazarActivity, "1001", 1365, this.bazarActivity.purchaseListener, "payload-string");
  }
}
