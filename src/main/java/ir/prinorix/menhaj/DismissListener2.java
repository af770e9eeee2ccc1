package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class DismissListener2
implements View.OnClickListener {
    final ItemClickListener2 host;
    private final Dialog dialog;

    DismissListener2(ItemClickListener2 itemClickListener2, Dialog dialog) {
        this.host = itemClickListener2;
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog; the host is not touched.
     */
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
