/*
 * Button handler on a webpage_talabeh screen. It starts an activation check in mode "check2" with
 * the stored mobile, name and email and an empty serial, then submits again through
 * postTalabehData.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class TalabehCheckListener
implements View.OnClickListener {
    final webpage_talabeh activity;

    TalabehCheckListener(webpage_talabeh page) {
        this.activity = page;
    }

    @Override
    public final void onClick(View view) {
        ActivationHelper messageDialog = new ActivationHelper();
        webpage_talabeh page = this.activity;
        Boolean.valueOf(main.checked);
        messageDialog.startActivation(page, main.deviceId, "", this.activity.userMobile, this.activity.userName, this.activity.userEmail, "check2", true);
        this.activity.postTalabehData();
    }
}
