package ir.prinorix.menhaj;

import android.view.View;

final class BootRefreshClickListener
        implements View.OnClickListener {
    final boot boot;

    BootRefreshClickListener(boot boot) {
        this.boot = boot;
    }

    /**
     * Reloads the Arabic font list, the same action as the callback listener.
     */
    public final void onClick(View arg0) {
        boot.showArabicFontList();
    }
}
