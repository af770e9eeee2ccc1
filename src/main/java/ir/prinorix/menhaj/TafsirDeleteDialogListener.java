/*
 * Builds and shows a yes/no dialog from R.layout.dialog for one row of TafsirListAdapter. Its OK
 * button gets a TafsirDeleteConfirmListener and its cancel button a TafsirDeleteCancelListener,
 * and both receive the same Dialog. The dialog is then centered, given a transparent window
 * background and sized from computeDialogSize before it is shown.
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
 * Opens the confirmation dialog for deleting the row at position.
 */
final class TafsirDeleteDialogListener
    implements android.view.View.OnClickListener
{
    final TafsirListAdapter adapter;
    /**
     * Row index captured when the listener was made. It is passed unchanged to the confirm
     * listener.
     */
    private final int position;

    TafsirDeleteDialogListener(TafsirListAdapter tafsirlistadapter, int i)
    {
        super();
        adapter = tafsirlistadapter;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        Dialog dialog = new Dialog(adapter.tafsir);
        // requestWindowFeature must come before setContentView, otherwise the Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        // Because the dialog is cancelable, the back key can close it without either button
        // running, and then nothing is deleted.
        dialog.setCancelable(true);
        ((TextView)dialog.findViewById(R.id.dialog_title)).setText("\u0622\u064a\u0627 \u0645\u064a \u062e\u0648\u0627\u0647\u064a\u062f \u0627\u064a\u0646 \u062a\u0641\u0633\u064a\u0631  \u0627\u0632 \u0644\u064a\u0633\u062a  \u0634\u0645\u0627 \u062d\u0630\u0641 \u0634\u0648\u062f\u061f");
        ((Button)dialog.findViewById(R.id.btnOk)).setText("\u0628\u0644\u06cc");
        ((Button)dialog.findViewById(R.id.btnOk)).setOnClickListener(new TafsirDeleteConfirmListener(this, position, dialog));
        ((Button)dialog.findViewById(R.id.btnCancel)).setText("\u062e\u06cc\u0631");
        ((Button)dialog.findViewById(R.id.btnCancel)).setOnClickListener(new TafsirDeleteCancelListener(dialog));
        DownloadTafsir.centerDialog(dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Uses the same size arguments as the empty-selection dialog, and size[0] and size[1] become
        // width and height.
        int size[] = adapter.tafsir.computeDialogSize(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1000), Double.valueOf(0.90000000000000002D));
        dialog.getWindow().setLayout(size[0], size[1]);
        dialog.show();
    }
}
