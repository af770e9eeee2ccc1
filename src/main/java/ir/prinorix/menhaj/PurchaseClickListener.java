/*
 * Reads serial, name, phone and email from the myket activity and saves them to shared
 * preferences. It then checks the email format and network availability, and only after both pass
 * starts the billing purchase flow, whose outcome goes to activity.mPurchaseFinishedListener.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class PurchaseClickListener implements View.OnClickListener {
	final myket activity;

	PurchaseClickListener(final myket activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		
		ActivationHelper helper = new ActivationHelper();

		String serial = activity.serial.getText().toString().trim();
		String name = activity.name.getText().toString().trim();
		String tel = activity.phone.getText().toString().trim();
		String email = activity.email.getText().toString().trim();

		// The fields are saved before validation, so input rejected below stays stored; each value
		// is committed separately.
		SharedPreferences sharedPref = activity.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
		sharedPref.edit().putString("serial", serial).commit();
		sharedPref.edit().putString("name", name).commit();
		sharedPref.edit().putString("tel", tel).commit();
		sharedPref.edit().putString("email", email).commit();

		// An empty email is accepted; only a non-empty one must pass myket.isValidEmail. On
		// failure focus moves back to the email field.
		if ((!email.equals("")) && (!myket.isValidEmail(email))) {
			helper.showMessage(activity, 
					"فرمت ایمیل وارد شده صحیح نیست" + "\n"
					+ "لطفا در ورود اطلاعات دقت کنید");

			activity.email.requestFocus();

			return;
		}

		// Without a network the purchase flow is never launched; the user only sees a message.
		if (!PurchasePrompt.isNetworkAvailable(activity)) {
			helper.showMessage(activity, 
					"برقراری ارتباط با مشکل مواجه شد"
					+ "\n"
					+ "از داشتن اینترنت در گوشی خود اطمینان حاصل کنید");
			return;
		}

		// شروع فرایند خرید
		activity.mHelper.launchPurchaseFlow(activity, "1001",
				1365, activity.mPurchaseFinishedListener, "payload-string");
	}
}
