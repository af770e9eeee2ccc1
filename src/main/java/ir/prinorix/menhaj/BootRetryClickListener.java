/*
 * Click handler that ignores the clicked view and reruns boot's database check and proceed step.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class BootRetryClickListener
        implements View.OnClickListener {
    final boot boot;

    BootRetryClickListener(boot boot) {
        this.boot = boot;
    }

    public final void onClick(View arg0) {
        boot.checkDatabaseAndProceed();
    }
}
