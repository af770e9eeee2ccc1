package ir.prinorix.menhaj;

import android.view.View;
import android.widget.Toast;

final class LanguageMenuDismissClickListener implements android.view.View.OnClickListener {
    final litner host;

    LanguageMenuDismissClickListener(litner learningactivity) {
        super();
        host = learningactivity;
    }

    public final void onClick(View view) {
        // Dismisses only when the menu exists and is showing. Dismiss errors are caught so the
        // click cannot crash.
        if (host.languageMenu != null && host.languageMenu.isShowing()) {
            try {
                host.languageMenu.dismiss();
            } catch (Exception exception) {
                Toast.makeText(host, exception.toString(), 1500);
            }
        }
    }
}
