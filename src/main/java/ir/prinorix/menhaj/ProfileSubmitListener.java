/*
 * Submit handler for the iranapps profile form. It saves serial, name, phone and email to
 * preferences before any check, so the entered values persist even when submission stops. It then
 * rejects a non-empty malformed email and checks the network. Only after both checks does it
 * launch the purchase flow for SKU "1001", whose outcome goes to activity.purchaseListener.
 */
package ir.prinorix.menhaj;

import android.content.SharedPreferences;
import android.view.View;

final class ProfileSubmitListener implements  View.OnClickListener {
		final iranapps activity;

		ProfileSubmitListener(iranapps activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			       final ActivationHelper activationHelper = new ActivationHelper();
	    		   final String mserial = activity.serialInput.getText().toString().trim();
			       final String muname  = activity.nameInput.getText().toString().trim();
			       final String mutel   = activity.telInput.getText().toString().trim();
			       final String muemail = activity.emailInput.getText().toString().trim();
			       
			       SharedPreferences prefs = activity.getSharedPreferences(main.prefsName, 0);
			       prefs.edit().putString("serial", mserial).commit();
			       prefs.edit().putString("name", muname).commit();
			       prefs.edit().putString("tel", mutel).commit();
			       prefs.edit().putString("email", muemail).commit();
			       // An empty email passes this check; only a non-empty one must satisfy
			       // isValidEmail. On failure, a message is shown and focus returns to the email
			       // field.
			       if (!muemail.equals("") && !iranapps.isValidEmail(muemail)) { activationHelper.showMessage(activity,"فرمت ایمیل وارد شده صحیح نیست\nلطفا در ورود اطلاعات دقت کنید"); 
			       		activity.emailInput.requestFocus();
			       } else {
			    	   if (!PurchasePrompt.isNetworkAvailable(activity)) { activationHelper.showMessage(activity,"برقراری ارتباط با مشکل مواجه شد\nاز داشتن اینترنت در گوشی خود اطمینان حاصل کنید"); return; }
			    	   activity.billingHelper.launchPurchase(activity, "1001", 1365, activity.purchaseListener, "payload-string");// request code 1365
        		   }
				}
	}
