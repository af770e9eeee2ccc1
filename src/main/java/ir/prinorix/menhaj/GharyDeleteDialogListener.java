/*
 * Click handler that asks for confirmation before deleting the list item at its index. Each click
 * builds a new untitled dialog from dialog_delete_confirm, sets the header and the button labels,
 * wires OK to GharyDeleteConfirmListener and Cancel to GharyDeleteCancelListener, then centers,
 * styles, sizes and shows it.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Opens a confirm dialog for deleting the list item at the given index.
 */
final class GharyDeleteDialogListener implements View.OnClickListener {
    /**
     * The host's owner is the activity that gives the dialog its context and size. Through the
     * confirm listener, it also provides the database and the table names.
     */
    final CheckableListAdapter host;
    private final int index;

    GharyDeleteDialogListener(CheckableListAdapter checkableListAdapter, int i) {
        this.host = checkableListAdapter;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog2 = new Dialog(this.host.owner);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialog_delete_confirm);
        // Because the dialog is cancelable, Back closes it the same way Cancel does, and nothing
        // is deleted.
        dialog2.setCancelable(true);
        ((TextView) dialog2.findViewById(R.id.labelHeaderDC)).setText("\u0622\u064a\u0627 \u0645\u064a \u062e\u0648\u0627\u0647\u064a\u062f \u0627\u064a\u0646 \u0642\u0627\u0631\u064a \u0627\u0632 \u0644\u064a\u0633\u062a \u0642\u0627\u0631\u064a\u0627\u0646 \u062d\u0630\u0641 \u0634\u0648\u062f\u061f");
        ((Button) dialog2.findViewById(R.id.buttonOkStyle)).setText("\u0628\u0644\u064a");
        // The view parameter is reused to hold the OK button; the clicked view is not needed after
        // this.
        view = ((Button) dialog2.findViewById(R.id.buttonOkStyle));
        // The OK listener gets the index and the dialog, so it can act on that item and close this
        // dialog.
        view.setOnClickListener(new GharyDeleteConfirmListener(this, this.index, dialog2));
        ((Button) dialog2.findViewById(R.id.buttonCancelStyle)).setText("\u062e\u064a\u0631");
        ((Button) dialog2.findViewById(R.id.buttonCancelStyle)).setOnClickListener(new GharyDeleteCancelListener(dialog2));
        // centerDialog is a static helper on DownloadGhary. It runs before the transparent
        // background and the size are set.
        DownloadGhary.centerDialog(dialog2);
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The size is computed by the owner; the first value is used as the width and the second
        // as the height.
        int[] dims = this.host.owner.computeDialogSize(1, 1, 1000, Double.valueOf(0.9d));
        // The layout is applied after setContentView and before show so the window opens at this
        // size.
        dialog2.getWindow().setLayout(dims[0], dims[1]);
        dialog2.show();
    }
}
