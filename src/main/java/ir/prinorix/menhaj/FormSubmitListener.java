/*
 * Handles the submit button of a valida form. It reads four trimmed text fields and saves each one
 * to shared preferences. It then checks phone, email, network and, in serial mode, the serial, in
 * that order. Each failed check shows a message through ActivationHelper and ends the handler. If
 * all checks pass, it either starts activation by serial or opens the webpage activity. Because
 * the fields are saved before any check, input that is later rejected is still stored.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class FormSubmitListener
implements View.OnClickListener {
    /**
     * The form whose fields, regBySerial flag and context this listener reads; it is set once in
     * the constructor.
     */
    final valida activity;

    FormSubmitListener(valida form) {
        this.activity = form;
    }

    @Override
    public final void onClick(View view) {
        String serial = this.activity.serialField.getText().toString().trim();
        String name = this.activity.nameField.getText().toString().trim();
        String tel = this.activity.telField.getText().toString().trim();
        String email = this.activity.emailField.getText().toString().trim();
        // Mode 0 opens the preferences file named main.prefsName privately. Each value is written
        // and committed on its own, before validation runs.
        SharedPreferences preferences = this.activity.getSharedPreferences(main.prefsName, 0);
        preferences.edit().putString("serial", serial).commit();
        preferences.edit().putString("name", name).commit();
        preferences.edit().putString("tel", tel).commit();
        preferences.edit().putString("email", email).commit();
        ActivationHelper messageDialog = new ActivationHelper();
        // An empty phone passes. A non-empty phone shorter than 11 characters is rejected, for
        // example a 10-digit number, and focus moves to the phone field.
        if (!tel.equals("") && tel.length() < 11) {
            messageDialog.showMessage(this.activity, "\u062f\u0631 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u062f\u0642\u062a \u0628\u0641\u0631\u0645\u0627\u06cc\u06cc\u062f");
            this.activity.telField.requestFocus();
            return;
        }
        // Email is also optional; only a non-empty value has to pass valida.isValidEmail.
        if (!email.equals("") && !valida.isValidEmail(email)) {
            messageDialog.showMessage(this.activity, "\u0641\u0631\u0645\u062a \u0627\u06cc\u0645\u06cc\u0644 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u06cc\u0633\u062a\n\u0644\u0637\u0641\u0627 \u062f\u0631 \u0648\u0631\u0648\u062f \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062f\u0642\u062a \u06a9\u0646\u06cc\u062f");
            this.activity.emailField.requestFocus();
            return;
        }
        // The network is checked only after both field checks pass, so neither activation nor the
        // web page starts without a connection.
        if (!PurchasePrompt.isNetworkAvailable(this.activity)) {
            messageDialog.showMessage(this.activity, "\u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\n\u0627\u0632 \u062f\u0627\u0634\u062a\u0646 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0631 \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u06a9\u0646\u06cc\u062f");
            return;
        }
        // With regBySerial set, a serial of at least 5 characters starts activation in mode
        // "serial" with the device id, and the web page is not opened.
        if (this.activity.regBySerial) {
            if (serial.length() < 5) {
                messageDialog.showMessage(this.activity, "\u0644\u0637\u0641\u0627 \u0634\u0645\u0627\u0631\u0647 \u0633\u0631\u06cc\u0627\u0644 \u062e\u0648\u062f \u0631\u0627  \u0628\u0627 \u062f\u0642\u062a  \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f");
                this.activity.serialField.requestFocus();
                return;
            }
            valida form = this.activity;
            Boolean.valueOf(main.checked);
            messageDialog.startActivation(form, main.deviceId, serial, tel, name, email, "serial", true);
            return;
        }
        // Without regBySerial, the webpage activity receives only name and email as extras; phone
        // and serial are not passed to it.
        Intent intent = new Intent(this.activity, webpage.class);
        intent.putExtra("name", name);
        intent.putExtra("email", email);
        this.activity.startActivity(intent);
    }
}
