package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener3 implements View.OnClickListener {
    final Quran quran;
    private final Dialog dialog;

    DismissDialogListener3(Quran quran, Dialog dialog) {
        this.quran = quran;
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog; the quran field is never read here.
     */
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
