/*
 * Opens a yes/no dialog from R.layout.message_yes_no for one TarjomehAdapter row. The yes button
 * gets a TarjomehDeleteConfirmListener built from this listener, the row position and the dialog.
 * The no button gets a TarjomehDeleteCancelListener built from the dialog. Centering, the
 * transparent background and sizing follow the same steps as the tafsir delete dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

final class TarjomehDeleteDialogListener implements View.OnClickListener {
	final TarjomehAdapter adapter;
	/**
	 * Row position captured at creation and passed on unchanged.
	 */
	private final int position;

	TarjomehDeleteDialogListener(TarjomehAdapter tarjomehadapter, int i) {
		adapter = tarjomehadapter;
		position = i;
	}

	/**
	 * Builds a confirm dialog for this row; yes deletes the translation, no only closes.
	 */
	public final void onClick(View view) {
		Dialog dialog = new Dialog(adapter.tarjomeh);
		// Feature 1 is no-title, and it must be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_yes_no);
		// Because the dialog is cancelable, the back key can close it without either listener
		// running.
		dialog.setCancelable(true);
		((TextView) dialog.findViewById(R.id.dialog_message))
				.setText("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u06cc\u0646 \u062a\u0631\u062c\u0645\u0647  \u0627\u0632 \u0644\u06cc\u0633\u062a  \u0634\u0645\u0627 \u062d\u0630\u0641 \u0634\u0648\u062f\u061f");
		((Button) dialog.findViewById(R.id.dialog_yes)).setText("\u0628\u0644\u06cc");
		((Button) dialog.findViewById(R.id.dialog_yes))
				.setOnClickListener(new TarjomehDeleteConfirmListener(
						this, position, dialog));
		((Button) dialog.findViewById(R.id.dialog_no)).setText("\u062e\u06cc\u0631");
		((Button) dialog.findViewById(R.id.dialog_no))
				.setOnClickListener(new TarjomehDeleteCancelListener(
						dialog));
		// centerDialog is a static helper on DownloadTarjomeh. It is called before the size is
		// set.
		DownloadTarjomeh.centerDialog(dialog);
		// A transparent background lets the layout's own shape show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The returned array holds width first, then height, for setLayout.
		int size[] = adapter.tarjomeh.computeDialogSize(1, 1, 1000, Double.valueOf(0.9D));
		dialog.getWindow().setLayout(size[0], size[1]);
		dialog.show();
	}
}
