/*
 * Click handler tied to one boot instance. Each click only calls showArabicFontList on that
 * instance.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class ArabicSizeBackListener
        implements View.OnClickListener {
    final boot boot;

    ArabicSizeBackListener(boot boot) {
        this.boot = boot;
    }

    /**
     * Goes back to the Arabic font list, the same action as the callback listener.
     */
    public final void onClick(View arg0) {
        boot.showArabicFontList();
    }
}
