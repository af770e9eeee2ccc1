/*
 * Handles the submit button on iranapps1. It saves the four trimmed form fields and checks the
 * email format and the network. Only then does it ask billing to start the purchase whose result
 * PurchaseListener handles.
 */
package ir.prinorix.menhaj;

import android.content.SharedPreferences;
import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final iranapps1 activity;

	SubmitClickListener(iranapps1 activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		ActivationHelper helper = new ActivationHelper();

		String s1 = activity.serialInput.getText().toString().trim();
		String s2 = activity.nameInput.getText().toString().trim();
		String s3 = activity.telInput.getText().toString().trim();
		String s4 = activity.emailInput.getText().toString().trim();

		SharedPreferences prefs = activity.getSharedPreferences(
				main.prefsName, 0);

		// Each field is committed before any check, so the entries survive a failed submit and are
		// stored even when nothing is bought.
		prefs.edit().putString("serial", s1).commit();
		prefs.edit().putString("name", s2).commit();
		prefs.edit().putString("tel", s3).commit();
		prefs.edit().putString("email", s4).commit();

		// An empty email is allowed; only a non-empty one must pass isValidEmail.
		if (!s4.equals("") && !iranapps1.isValidEmail(s4)) {
			helper.showMessage(activity,
					"فرمت ایمیل وارد شده صحیح نیست\n" + "لطفا در ورود اطلاعات دقت کنید");
			activity.emailInput.requestFocus();

		}else if(!PurchasePrompt.isNetworkAvailable(activity)){
			helper.showMessage(activity,
					"برقراری ارتباط با مشکل مواجه شد\n" + "از داشتن اینترنت در گوشی خود اطمینان حاصل کنید");
		}
		else {

			// "1001" must match the id that PurchaseListener compares against, or a completed
			// purchase will not set isValid.
			activity.billing.a(activity, "1001", 1365,
					activity.purchaseListener, "payload-string");

		}

	}
}
