/*
 * Click handler that creates a StoragePathManager and asks it for the main path of boot, passing
 * true as the flag.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class BootSettingsClickListener
        implements View.OnClickListener {
    final boot boot;

    BootSettingsClickListener(boot boot) {
        this.boot = boot;
    }

    public final void onClick(View view) {
        StoragePathManager spm = new StoragePathManager();
        if (spm.getMainPath(boot, true).equals("")) {
        }
    }
}
