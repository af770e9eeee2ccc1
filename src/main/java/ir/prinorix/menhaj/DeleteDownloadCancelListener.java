package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class DeleteDownloadCancelListener
implements View.OnClickListener {
    final DeleteDownloadDialogListener host;
    private final Dialog dialog;

    DeleteDownloadCancelListener(DeleteDownloadDialogListener itemClickListener2, Dialog dialog) {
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
