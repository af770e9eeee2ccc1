/*
 * Click handler that ignores the clicked view and asks boot to show the Arabic font list.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class BootCallbackClickListener
        implements View.OnClickListener {
    final boot boot;

    BootCallbackClickListener(boot boot) {
        this.boot = boot;
    }

    public final void onClick(View arg0) {
        boot.showArabicFontList();
    }
}
