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

		String serial = activity.serialField.getText().toString().trim();
		String name = activity.nameField.getText().toString().trim();
		String tel = activity.phoneField.getText().toString().trim();
		String email = activity.emailField.getText().toString().trim();

		SharedPreferences sharedPref = activity.getSharedPreferences(main.prefsName, Context.MODE_PRIVATE);
		sharedPref.edit().putString("serial", serial).commit();
		sharedPref.edit().putString("name", name).commit();
		sharedPref.edit().putString("tel", tel).commit();
		sharedPref.edit().putString("email", email).commit();

		if ((!email.equals("")) && (!myket.isValidEmail(email))) {
			helper.showMessage(activity, 
					"فرمت ایمیل وارد شده صحیح نیست" + "\n"
					+ "لطفا در ورود اطلاعات دقت کنید");

			activity.emailField.requestFocus();

			return;
		}

		if (!PurchasePrompt.isNetworkAvailable(activity)) {
			helper.showMessage(activity, 
					"برقراری ارتباط با مشکل مواجه شد"
					+ "\n"
					+ "از داشتن اینترنت در گوشی خود اطمینان حاصل کنید");
			return;
		}

		// شروع فرایند خرید
		activity.billingHelper.launchPurchaseFlow(activity, "1001",
				1365, activity.purchaseListener, "payload-string");
	}
}
