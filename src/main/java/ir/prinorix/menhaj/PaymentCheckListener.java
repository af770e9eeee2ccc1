/*
 * Button handler on a webpage screen. It starts an activation check in mode "check2" with the
 * stored mobile, name and email and an empty serial, then posts the payment data again through
 * postPaymentData.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class PaymentCheckListener
implements View.OnClickListener {
    final webpage activity;

    PaymentCheckListener(webpage page) {
        this.activity = page;
    }

    @Override
    public final void onClick(View view) {
        ActivationHelper messageDialog = new ActivationHelper();
        webpage page = this.activity;
        Boolean.valueOf(main.checked);
        messageDialog.startActivation(page, main.deviceId, "", this.activity.userMobile, this.activity.userName, this.activity.userEmail, "check2", true);
        this.activity.postPaymentData();
    }
}
