/*
 * Click handler that ignores the clicked view and starts boot's database check and proceed step,
 * the same call the retry handler makes.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class BootStartClickListener
        implements View.OnClickListener {
    final boot boot;

    BootStartClickListener(boot boot) {
        this.boot = boot;
    }

    public final void onClick(View arg0) {
        boot.checkDatabaseAndProceed();
    }
}
