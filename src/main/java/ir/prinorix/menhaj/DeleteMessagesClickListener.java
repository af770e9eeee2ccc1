/*
 * Deletes the messages picked in the message box. Each selected id is removed from the message
 * table, and when a row went, its stored .ns file goes too. Then the selection and delete mode are
 * reset and the list is reloaded.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

final class DeleteMessagesClickListener implements View.OnClickListener{
	final messagebox_us host;
	private final Dialog dialog;
	
	DeleteMessagesClickListener(messagebox_us host,Dialog dialog) {
		this.host = host;
		this.dialog=dialog;
	}

	public final void onClick(View view) {
		
		SQLiteDatabase dbWritable = host.dbHelper
				.getWritableDatabase();
		// selectedIds is kept in the form ",a,b,", so without this prefix the first split piece
		// would be empty and fail to parse. "-1" parses instead, and split drops the trailing
		// empty piece: ",3,5," becomes -1, 3, 5.
		host.selectedIds = "-1" + host.selectedIds;
		String[] splitr = host.selectedIds.split(",");
		Integer id;
		for (int i = 0; i < splitr.length; i++) {
			try {
				id = Integer.valueOf(splitr[i]);
				long n = dbWritable.delete("message", "id=?",
						new String[] { id + "" });
				// The file is touched only when a row was actually deleted, so an id with no row
				// leaves the file system alone.
				if (n > 0) {
					// delete from fs
					String fileAddress = host.storagePath
							+ "message/" + id + ".ns";
					try {
						File file = new File(fileAddress);

						if (file.exists()) {
							// The delete is tried once more after a one-second pause. A second
							// failure is ignored, as is any exception here.
							if (!file.delete()) {
								Thread.sleep(1000);
								file.delete();
							}
						}
					} catch (Exception e) {
					}

				}
			} catch (Exception e) {
				// A bad id is reported and the loop goes on with the rest.
				host.showToast(e.toString());
			}

		}

		host.deleteMode = false;
		host.selectedIds = ",";
		host.loadMessages();
		
		Button deleteButton = (Button) host.findViewById(R.id.Btn_edit);
		deleteButton.setBackgroundResource(R.drawable.delete_icon_active);
		LinearLayout deleteLayout = (LinearLayout) host.findViewById(R.id.Layout_edit);
		deleteLayout.setVisibility(View.VISIBLE);
		dialog.dismiss();
		
	}
		
	
}
