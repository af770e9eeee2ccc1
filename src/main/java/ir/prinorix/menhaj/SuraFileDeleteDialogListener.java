/*
 * Click handler on a sura row. When that sura's .ns audio file exists, it opens a centered
 * confirmation dialog. The confirm button goes to SuraFileDeleteConfirmListener with the same
 * position and checkbox, and the cancel button goes to SuraFileDeleteCancelListener.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;

final class SuraFileDeleteDialogListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final int position;
    private final CheckBox checkBox;

    SuraFileDeleteDialogListener(FileListAdapter adapter, int pos, CheckBox checkBox) {
        super();
        this.adapter = adapter;
        position = pos;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // Built the same way as in the confirm listener, so both refer to the same file.
        String filePath = adapter.host.mainPath + adapter.host.gharyTable + "/" + adapter.fileNames.get(position) + ".ns";
        File file = new File(filePath);
        // No dialog appears for a sura whose file is not on disk.
        if (!file.exists()) return;

        // The adapter's host is the context for the dialog.
        final Dialog dialog = new Dialog(adapter.host);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_dialog);
        dialog.setCancelable(true);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText("آیا می خواهید فایل صوتی این سوره حذف شود؟");
        ((Button) dialog.findViewById(R.id.confirm)).setText("بلی");
        ((Button) dialog.findViewById(R.id.confirm)).setOnClickListener(new SuraFileDeleteConfirmListener(this, position, checkBox, dialog));

        ((Button) dialog.findViewById(R.id.cancel)).setText("خیر");
        ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new SuraFileDeleteCancelListener(dialog));

        // The dialog is centered and its background made transparent before it is shown.
        Dodghary.centerDialog(dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
