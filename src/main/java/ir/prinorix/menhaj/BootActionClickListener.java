/*
 * Click handler that ignores the clicked view and asks boot to show the Arabic size settings.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class BootActionClickListener
        implements View.OnClickListener {
    final boot boot;

    BootActionClickListener(boot boot) {
        this.boot = boot;
    }

    public final void onClick(View arg0) {
        boot.showArabicSizeSettings();
    }
}
