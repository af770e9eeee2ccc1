/*
 * Shows a registration form with name, phone, email and serial fields, each prefilled from the
 * shared preference keys "name", "tel", "email" and "serial". The serial field is shown only when
 * the launching intent carries "regbyserial" as true. Submission is handed to FormSubmitListener,
 * which receives this activity. Font setup failures are swallowed, so the form still appears with
 * default fonts.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class valida extends Activity {
	EditText nameField;
	EditText telField;
	EditText emailField;
	EditText serialField;
	Button submitButton;
	boolean regBySerial = false;

	public final static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_validation);
		try {
			// A missing extra gives the default false, so the serial field stays hidden.
			regBySerial = getIntent().getBooleanExtra("regbyserial", false);
		} catch (Exception e) {
		}
		try {
			TextView promptSubject = (TextView) findViewById(R.id.promptSubject);
			TextView promptTitle = (TextView) findViewById(R.id.promptTitle);
			Typeface typeface = Typeface.createFromAsset(getAssets(),
					"B-Nazanin.ttf");
			Typeface typeface1 = Typeface.createFromAsset(getAssets(),
					"ZAR-New.ttf");
			promptSubject.setTypeface(typeface);
			promptTitle.setTypeface(typeface);
			((TextView) findViewById(R.id.priceField1)).setTypeface(typeface1);
			((TextView) findViewById(R.id.promptTitle)).setTypeface(typeface);
			((TextView) findViewById(R.id.priceField)).setTypeface(typeface);
		} catch (Exception e) {
		}

		serialField = (EditText) findViewById(R.id.serialField);
		telField = (EditText) findViewById(R.id.telField);
		nameField = (EditText) findViewById(R.id.nameField);
		emailField = (EditText) findViewById(R.id.emailField);
		submitButton = (Button) findViewById(R.id.submitButton);
		SharedPreferences prefs = getSharedPreferences(
				main.prefsName, Context.MODE_PRIVATE);
		String txt = prefs.getString("serial", "");
		serialField.setText(txt);
		String name = prefs.getString("name", "");
		nameField.setText(name);
		String pass = prefs.getString("tel",
				"");
		telField.setText(pass);
		String email = prefs.getString("email", "");
		emailField.setText(email);
		// GONE also removes the field's space from the layout, not just its visibility.
		if (!regBySerial)
			serialField.setVisibility(View.GONE);
		// This looks up the same view already stored in submitButton.
		Button btncontinue = (Button) findViewById(R.id.submitButton);
		btncontinue.setOnClickListener(new FormSubmitListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
