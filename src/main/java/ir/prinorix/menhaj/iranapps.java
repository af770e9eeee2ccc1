/*
 * Runs the activation screen. It fills profile inputs from shared preferences, wires the pay
 * button to a submit listener, and starts an in-app billing helper. onCreate builds the helper
 * with a key string read from resources and starts setup, which reports to SetupListener.
 * onActivityResult must pass results to the helper so a purchase flow launched from here can
 * finish, and onDestroy disposes the helper. showSuccessDialog displays the activation
 * confirmation.
 */
package ir.prinorix.menhaj;

import billing.BillingHelper;
import billing.BillingSetupListener;
import billing.PurchaseFinishedListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class iranapps extends Activity {
    EditText nameInput;
    EditText telInput;
    EditText emailInput;
    Button payButton;
    EditText serialInput;
    /**
     * Starts false; nothing in this class sets it.
     */
    boolean ready = false;
    BillingHelper billingHelper;
    /**
     * Both listeners are created with the activity itself, so their callbacks can reach its fields
     * and methods.
     */
    PurchaseFinishedListener purchaseListener = new PurchaseListener2(this);
    InventoryQueryListener2 setupListener = new InventoryQueryListener2(this);

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) return false;

        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * Reuses the confirm dialog layout with the cancel button hidden, so only the confirm button
     * remains. Its click is handed to DialogMainClickListener together with the dialog.
     */
    public final void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_dialog);
        dialog.setCancelable(true);
        ((Button) dialog.findViewById(R.id.cancel)).setVisibility(View.GONE);
        TextView message = (TextView) dialog.findViewById(R.id.message);

        message.setText("با تشکر از انتخاب شما\nعملیات فعالسازی نرم افزار قرآنی منهاج با موفقیت انجام شد");

        ((Button) dialog.findViewById(R.id.confirm)).setText("تایید");

        ((Button) dialog.findViewById(R.id.confirm)).setOnClickListener(new DialogMainClickListener(this, dialog));
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("bazarTag", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // The helper gets the result first; a true return means it consumed the result for the
        // billing flow.
        if (this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d("bazarTag", "onActivityResult handled by IABUtil.");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate);
        Log.d("", "sssssssssssss=BazarStarted");
        // Font loading and view lookups share one try, so a failure leaves the remaining labels in
        // the default face.
        try {
            TextView payNote = (TextView) findViewById(R.id.note);
            TextView purchaseSerial = (TextView) findViewById(R.id.serialText);
            Typeface tf2 = Typeface.createFromAsset(getAssets(), "B-Nazanin.ttf");
            Typeface tf3 = Typeface.createFromAsset(getAssets(), "ZAR-New.ttf");

            payNote.setTypeface(tf2);
            purchaseSerial.setTypeface(tf2);
            ((TextView) findViewById(R.id.processingPassText)).setTypeface(tf3);
            ((TextView) findViewById(R.id.serialText)).setTypeface(tf2);
            ((TextView) findViewById(R.id.descriptionText)).setTypeface(tf2);
        } catch (Exception e) {
        }


        this.telInput = ((EditText) findViewById(R.id.tel_number));
        this.nameInput = ((EditText) findViewById(R.id.first_name));
        this.emailInput = ((EditText) findViewById(R.id.email_address));
        this.payButton = ((Button) findViewById(R.id.naghd));
        this.serialInput = ((EditText) findViewById(R.id.serialEdit));
        SharedPreferences preferences = getSharedPreferences(main.prefsName, 0);
        // Restores earlier entries from the preferences named by main.prefsName; missing keys give
        // empty text.
        this.serialInput.setText(preferences.getString("serial", ""));
        this.nameInput.setText(preferences.getString("name", ""));
        this.telInput.setText(preferences.getString("tel", ""));
        this.emailInput.setText(preferences.getString("email", ""));

        // The serial field is filled but hidden.
        serialInput.setVisibility(View.GONE);


        ((Button) findViewById(R.id.naghd)).setOnClickListener(new ProfileSubmitListener(this));


        // The string resource pInit1 is passed straight to BillingHelper.
        String p1 = getResources().getString(R.string.pInit1);
        this.billingHelper = new BillingHelper(this, p1);

        Log.d("bazarTag", "Starting setup.");
        this.billingHelper.startSetup(new SetupListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.billingHelper != null) {
            // The reference is cleared afterwards, so a repeat of this call skips dispose.
            this.billingHelper.dispose();
        }
        this.billingHelper = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Pairs with activityStop in onStop; errors from the tracker are ignored.
            com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
        } catch (Exception e) {
        }
    }

}
