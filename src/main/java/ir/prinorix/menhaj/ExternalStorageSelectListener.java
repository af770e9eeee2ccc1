/*
 * Click handler in a storage choice dialog. With more than one storage directory found, it tells
 * StoragePathManager to switch to external storage through picker and then closes the dialog.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;

final class ExternalStorageSelectListener implements View.OnClickListener {
	final StoragePathManager picker;
	private final Dialog dialog;
	
	ExternalStorageSelectListener(StoragePathManager picker, Dialog dialog) {
		this.picker = picker;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View view) {
		// With one detected storage there is nothing else to pick, so an error is shown and this
		// dialog stays open.
		if (StoragePathManager.getStorageDirs().size() == 1) {
			picker.showErrorDialog("حافظه خارجی در گوشی شما نصب نشده است<br>لطفا از حافظه داخلی استفاده کنید");
		} else {
			// The selection runs before dismiss, so the dialog closes only after the choice has
			// been handed on.
			StoragePathManager.selectExternalStorage(picker);
			dialog.dismiss();
		}
	}

}
