/*
 * Item click handler for the storage choice list. It appends picker.dataPath to the chosen root
 * and makes sure that folder exists. It then records the folder as the main path, or shows an
 * error.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class StorageListPickListener implements AdapterView.OnItemClickListener {
	final StoragePathManager picker;
	private final Dialog dialog;

	StorageListPickListener(StoragePathManager picker, Dialog dialog) {
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes picker.paths, which is filled in the same order as the adapter's
		// labels.
		String path = (String) picker.paths.get(position);
		// dataPath is joined by plain string concatenation, so any separator must already be part
		// of one of the two values.
		File f = new File(path + picker.dataPath);
		// The dialog closes only once the data folder exists or has been created.
		if (!f.mkdirs() && !f.isDirectory()) {
			picker.showErrorDialog("ایجاد پوشه اطلاعات روی حافظه گوشی با مشکل مواجه شد لطفا مجددا تلاش کنید");
		} else {
			picker.setMainPath(path + picker.dataPath);
			dialog.dismiss();
		}
	}
}
