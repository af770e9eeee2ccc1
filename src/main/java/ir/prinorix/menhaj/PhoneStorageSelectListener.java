/*
 * Click handler for a StoragePathManager choice dialog. It checks that external storage can be
 * used, makes sure the data folder exists under it, records that folder as the main path and
 * closes the dialog. Each failure shows an error through the picker and leaves the dialog open for
 * another choice.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * Puts the data folder on the phone's own storage (the default external storage directory),
 * creating it when needed.
 */
final class PhoneStorageSelectListener implements View.OnClickListener {
	final StoragePathManager picker;
	private final Dialog dialog;
	
	PhoneStorageSelectListener(StoragePathManager picker, Dialog dialog) {
		this.picker = picker;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View view) {
		if (picker.isExternalStorageAvailable()) {
			File f = new File(Environment.getExternalStorageDirectory() + picker.dataPath);
			// mkdirs is false for an existing folder too; the dialog stays open only on a real
			// failure.
			if (!f.mkdirs() && !f.isDirectory()) {
				picker.showErrorDialog("ایجاد پوشه اطلاعات روی حافظه گوشی با مشکل مواجه شد لطفا مجددا تلاش کنید");
				return;
			}
			// The saved path is built from the same root and dataPath as the folder just checked,
			// so the two always agree.
			picker.setMainPath(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + picker.dataPath);
			dialog.dismiss();
		} else {
			picker.showErrorDialog(" اجازه ثبت اطلاعات بر روی حافظه داخلی وجود ندارد");
		}
	}
}
