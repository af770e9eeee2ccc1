package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/**
 * Resolves the folder where the app keeps its data, saves it under the "MainPath" key of the
 * config table, and asks the user for a storage when no usable path is stored.
 */
public final class StoragePathManager {
	/**
	 * Context of caller object
	 */
	Context context = null;

	/**
	 * Appended directly to storage root paths, so it needs both slashes; "/mnt/sdcard" + dataPath
	 * gives "/mnt/sdcard/Menhaj_Data/".
	 */
	String dataPath = "/Menhaj_Data/";

	/**
	 * Absolute storage roots for the picker list; a clicked row's position indexes this list, in
	 * step with the adapter's labels.
	 */
	ArrayList paths = new ArrayList();

	/**
	 * Written by the StorageListAdapter constructor and read by its getView.
	 */
	static LayoutInflater inflater = null;

	/**
	 * @return A map containing all available and writable external storage
	 *         paths with their titles
	 */
	public static Map getStorageDirs() {
		// A mount point is kept only if it appears in both /proc/mounts and vold.fstab;
		// "/mnt/sdcard" is seeded into both lists so it always passes that filter.
		Map list = new HashMap(10);
		List devMounts = new ArrayList(10);
		List voldMounts = new ArrayList(10);
		devMounts.add("/mnt/sdcard");
		voldMounts.add("/mnt/sdcard");
		try {
			File file = new File("/proc/mounts");
			if (file.exists()) {
				Scanner scanner = new Scanner(file);
				while (scanner.hasNext()) {
					String line = scanner.nextLine();
					// Only vold block devices count; the mount point is the second space-separated
					// field.
					if (line.startsWith("/dev/block/vold/")) {
						String[] lineElements = line.split(" ");
						String element = lineElements[1];
						if (!element.equals("/mnt/sdcard"))
							devMounts.add(element);
					}
				}
			}
		} catch (Exception e) {
			// A read or parse failure is printed and skipped, keeping whatever was collected
			// before it.
			e.printStackTrace();
		}
		try {
			File file = new File("/system/etc/vold.fstab");
			if (file.exists()) {
				Scanner scanner = new Scanner(file);
				while (scanner.hasNext()) {
					String line = scanner.nextLine();
					if (line.startsWith("dev_mount")) {
						String[] lineElements = line.split(" ");
						// The mount point is the third field; anything from the first ':' on is
						// cut, so "/mnt/sdcard:auto" gives "/mnt/sdcard".
						String element = lineElements[2];

						if (element.contains(":"))
							element = element.substring(0,
									element.indexOf(":"));

						if (!element.equals("/mnt/sdcard"))
							voldMounts.add(element);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Entries are removed while indexing, so i-- makes the element shifted into slot i get
		// checked too.
		for (int i = 0; i < devMounts.size(); i++) {
			if (!voldMounts.contains(devMounts.get(i))) {
				devMounts.remove(i);
				i--;
			}
		}
		voldMounts.clear();

		// Mount points whose listings match (name hash and size of each entry) are treated as the
		// same storage, so only the first is kept; empty or unlistable folders all give "[]".
		List duplicates = new ArrayList(10);
		for (Object path : devMounts) {
			File file = new File((String) path);
			if (!file.exists() || !file.isDirectory() || !file.canWrite())
				continue;

			File[] entries = file.listFiles();
			String hash = "[";
			if (entries != null) {
				for (File f : entries)
					hash += f.getName().hashCode() + ":" + f.length() + ", ";
			}
			hash += "]";
			if (!duplicates.contains(hash)) {
				// Titles follow the order entries are added: "sdCard", then "externalSdCard", then
				// "sdCard_2", "sdCard_3" and so on.
				String title = "sdCard_" + list.size();
				if (list.size() == 0)
					title = "sdCard";
				else if (list.size() == 1)
					title = "externalSdCard";
				duplicates.add(hash);
				list.put(title, file);
			}
		}
		devMounts.clear();

		// Falls back to the default external directory, so the returned map is never empty.
		if (list.isEmpty()) {
			list.put("sdCard", Environment.getExternalStorageDirectory());
		}

		return list;
	}

	/**
	 * Call this method to center a Dialog
	 * 
	 * @param mDialog
	 *            The Dialog object to center
	 */
	private static void centerDialog(Dialog mDialog) {
		// Assumes the decor view's first child has FrameLayout params; call it only after
		// setContentView.
		ViewGroup content = (ViewGroup) mDialog.getWindow().getDecorView();
		View dialogView = content.getChildAt(0);
		FrameLayout.LayoutParams parentParams = (android.widget.FrameLayout.LayoutParams) dialogView
				.getLayoutParams();
		parentParams.gravity = Gravity.CENTER;
		dialogView.setLayoutParams(parentParams);
	}

	/**
	 * Lets the user pick one of the available storages and sets the data
	 * path there
	 * 
	 * @param manager
	 *            The StoragePathManager whose context and paths are used
	 */
	static void selectExternalStorage(StoragePathManager manager) {
		Map list = getStorageDirs();
		if (list.size() == 0)
			manager.showErrorDialog("حافظه خارجی روی گوشی شما پیدا نشد\r\nلطفا ابتدا از اتصال حافظه خارجی مطمئن شوید");
		else if (list.size() == 1) {
			// Map order is HashMap order; the first entry whose data folder exists or can be
			// created becomes the main path.
			Set set = list.entrySet();
			for (Iterator it = set.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				File f = new File(((File) entry.getValue()).getAbsolutePath() + manager.dataPath);
				// mkdirs returns false when the folder already exists, so isDirectory separates
				// that case from a failure.
				if (!f.mkdirs() && !f.isDirectory()) {
					manager.showErrorDialog("ایجاد پوشه اطلاعات روی حافظه گوشی با مشکل مواجه شد لطفا مجددا تلاش کنید");
				} else {
					manager.setMainPath(((File) entry.getValue()).getAbsolutePath() + manager.dataPath);
					break;
				}
			}
		} else if (list.size() == 2) {
			Set set = list.entrySet();
			for (Iterator it = set.iterator(); it.hasNext();) {
				it.hasNext();
				Map.Entry entry = (Map.Entry) it.next();
				File f = new File(((File) entry.getValue()).getAbsolutePath() + manager.dataPath);
				if (!f.mkdirs() && !f.isDirectory()) {
					manager.showErrorDialog("ایجاد پوشه اطلاعات روی حافظه گوشی با مشکل مواجه شد لطفا مجددا تلاش کنید");
				} else {
					manager.setMainPath(((File) entry.getValue()).getAbsolutePath() + manager.dataPath);
					break;
				}
			}
		} else {
			// Labels and paths are added in the same pass, so a row position matches its path.
			ArrayList labels = new ArrayList();
			// Create a list view with all possible directories and allow
			// user to select one
			Set set = list.entrySet();
			for (Iterator it = set.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				labels.add((String) entry.getKey());
				manager.paths.add((String) ((File) entry.getValue())
						.getAbsolutePath());
			}

			try {
				final Dialog mDialog = new Dialog(manager.context);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.setContentView(R.layout.list);
				mDialog.setCancelable(true);
				ListView lList = (ListView) mDialog
						.findViewById(R.id.storagelist);
				lList.setAdapter(new StorageListAdapter(manager, mDialog.getContext(),
						labels, manager.paths));
				lList.setOnItemClickListener(new StorageListPickListener(manager, mDialog));

				centerDialog(mDialog);

				mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mDialog.show();
			} catch (Exception ee) {
				// Any failure while building the dialog is shown as a toast.
				manager.showToast(ee.toString());
			}
		}
	}

	/**
	 * Select appropriate storage and try to save data there
	 * 
	 * @param showErrors
	 *            Whether to show errors or not
	 */
	private void selectStorage(boolean showErrors) {
		// A read-only mount passes this first check but fails the next one, so it gets its own
		// message.
		String storageState = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(storageState)
				&& !Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
			showErrorDialog("حافظه خارجی جهت ذخیره اطلاعات وجود ندارد\r\n"
					+ "شما امکان استفاده از امکانات صوتی این نرم افزار را نخواهید داشت");

			return;
		} else if (!"mounted".equals(Environment.getExternalStorageState())) {
			showErrorDialog("حافظه خارجی  اجازه ثبت اطلاعات را نمی دهد");
			return;
		}

		String mainPath = dataPath;
		String state = Environment.getExternalStorageState();
		File defaultDir;
		// The default location counts only if its data folder already exists; nothing is created
		// here.
		boolean defaultDirFound = (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY
				.equals(state))
				&& (defaultDir = new File(Environment.getExternalStorageDirectory()
						+ mainPath)).exists()
				&& defaultDir.isDirectory();

		if (!defaultDirFound) {
			// Reuse an existing data folder on any available storage
			Set set = getStorageDirs().entrySet();
			for (Iterator it = set.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();

				if ((new File(((File) entry.getValue()).getAbsolutePath()
						+ dataPath)).exists()
						&& (new File(((File) entry.getValue())
								.getAbsolutePath() + dataPath)).isDirectory()) {
					setMainPath(((File) entry.getValue()).getAbsolutePath()
							+ dataPath);
					return;
				}
			}

			// Show a dialog to choose storage from available directories
			if (showErrors) {
				final Dialog mDialog = new Dialog(context);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.setContentView(R.layout.showmessage);
				mDialog.setCancelable(true);
				TextView msgtext = (TextView) mDialog
						.findViewById(R.id.errtext);

				msgtext.setText("\r\n" + "لطفا حافظه مورد نظرتان را جهت ذخیره اطلاعات انتخاب کنید");

				Button okBtn = (Button) mDialog.findViewById(R.id.dismissbtn);
				okBtn.setText("حافظه داخلی\nInternal Storage");
				okBtn.setOnClickListener(new PhoneStorageSelectListener(this, mDialog));
				
				okBtn = (Button) mDialog.findViewById(R.id.btn2);
				okBtn.setText("حافظه خارجی\nSD Card");
				okBtn.setOnClickListener(new ExternalStorageSelectListener(this, mDialog));

				centerDialog(mDialog);
				
				mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mDialog.show();
			}
		} else
			setMainPath(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + mainPath);
	}

	/**
	 * @return true If external storage exists and is ready for read/write
	 *         operations
	 */
	public static boolean isExternalStorageAvailable() {
		// A read-only mount gives false.
		return "mounted".equals(Environment.getExternalStorageState());
	}

	/**
	 * Show a custom Errer Dialog using the Error layout file to explain what
	 * went wrong
	 * 
	 * @param msg
	 *            String - A string explaining problem
	 */
	final void showErrorDialog(String msg) {
		final Dialog mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.showmessage);
		mDialog.setCancelable(true);
		TextView msgtext = (TextView) mDialog.findViewById(R.id.errtext);

		// The message is parsed as HTML, so markup such as <br> in msg is rendered.
		msgtext.setText(Html.fromHtml(msg));

		Button okBtn = (Button) mDialog.findViewById(R.id.dismissbtn);
		okBtn.setText("تایید");
		okBtn.setOnClickListener(new StorageErrorDismissListener(mDialog));

		okBtn = (Button) mDialog.findViewById(R.id.btn2);
		// Hidden so the dialog shows a single button.
		okBtn.setVisibility(View.GONE);

		centerDialog(mDialog);
		
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.show();
	}

	/**
	 * @param _context
	 *            Context - The context of caller class
	 * @param showErrors
	 *            boolean whether to show dialog alerts or not
	 * @return empty string if there is a problem
	 * @returns String Main internal storage path
	 */
	public final String getMainPath(Context _context, boolean showErrors) {
		// Kept for the dialogs, toasts and database helpers used by the other methods.
		context = _context;

		// Checking whether Internal Storage has been set or not
		String mainPath = "";
		QuranDbHelper qhelper = new QuranDbHelper(context);
		try {
			SQLiteDatabase dbase = qhelper.getWritableDatabase();
			Cursor cursor = dbase.query("config", new String[] { "value" },
					"name=?", new String[] { "MainPath" }, null, null, null);

			// On first use the key is inserted with an empty value, so setMainPath's update has a
			// row to change.
			if (cursor.moveToFirst()) {
				// found the key so we return folder name
				mainPath = cursor.getString(0).toString();
				cursor.close();
			} else {
				cursor.close();
				// did not find the key so we create it
				ContentValues cv = new ContentValues();
				cv.put("name", "MainPath");
				cv.put("value", "");

				dbase.insert("config", null, cv);
			}
		} catch (Exception ee) {
			// A database failure leaves mainPath empty, so the storage selection below runs.
			showToast("پایگاه داده برنامه به درستی نصب نشده است");
		}
		File f = new File(mainPath);
		// A missing or non-directory path triggers selection, and "" is returned because the
		// choice may finish later through dialog callbacks that call setMainPath.
		if (!f.exists() || !f.isDirectory()) {
			selectStorage(showErrors);
			mainPath = "";
		}
		return mainPath;
	}

	/**
	 * Set and/or Update Internal storage path
	 * 
	 * @param mainPath
	 *            Complete Path to be set as the main internal storage of app
	 */
	public final void setMainPath(String mainPath) {
		// Only updates an existing MainPath row; if that row is absent, nothing is saved.
		try {
			QuranDbHelper qhelper = new QuranDbHelper(context);
			SQLiteDatabase dbase = qhelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("value", mainPath);

			dbase.update("config", cv, "name=?",
					new String[] { "MainPath" });
		} catch (Exception e) {
			showToast("ذخیره مسیر  اطلاعات با مشکل مواجه شد\r\n"
					+ e.toString());
		}

		// Let the boot screen continue once the path is set
		try {
			if (context.getClass().getName() == boot.class.getName()) {
				((boot) context).proceedToScriptChoice();
			}
		} catch (Exception e) {
			showToast("789");
		}
	}

	/**
	 * Shows a simple Toast with the given message for a long period of time
	 * 
	 * @param msg
	 *            String What to show the user
	 */
	final void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
