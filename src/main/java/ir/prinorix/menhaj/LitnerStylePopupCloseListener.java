/*
 * Close button handler for litner's style popup. When stylePopup is null or already hidden, the
 * click does nothing.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class LitnerStylePopupCloseListener implements android.view.View.OnClickListener {
    final litner host;

    LitnerStylePopupCloseListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // Dismisses only when the popup exists and is showing. Dismiss errors are caught so the
        // click cannot crash.
        if (host.stylePopup != null && host.stylePopup.isShowing()) {
            try {
                // Unlike the reminder listeners, this does not touch timerPaused, so closing the
                // popup leaves any pause in place.
                host.stylePopup.dismiss();
            } catch (Exception exception) {
                Toast.makeText(host, exception.toString(), 1500);
            }
        }
    }
}
