/*
 * Click handler that brings the downloadList table in line with the sura checkboxes of the current
 * gharyId, then opens dl_queues. It first gathers the sids already queued into checkStr, one char
 * per sid. Then, for each of the 114 indexes, it inserts a row for a checked sura not yet queued,
 * and deletes the row of an unchecked sura that is queued. Already queued checked suras and
 * unqueued unchecked ones are left as they are.
 */
package ir.prinorix.menhaj;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

final class SuraQueueUpdateListener implements View.OnClickListener {
    final Dodghary owner;

    SuraQueueUpdateListener(Dodghary owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
		// check downloadList
		String checkStr = "";

		SQLiteDatabase dlListDb = owner.dbHelper.getWritableDatabase();
		Cursor dlListSearch = dlListDb.rawQuery(
				"select sid from downloadList where gid=" + owner.gharyId,
				null);
		if (dlListSearch != null) {
			try {
				if (dlListSearch.moveToFirst()) {
					do {
						// Each sid is stored as the char with code sid - 1, so sid 5 becomes code
						// 4 and later matches index d = 4.
						checkStr = checkStr + ((char) (dlListSearch.getInt(0) - 1));
					} while (dlListSearch.moveToNext());
				}
				dlListSearch.close();
				dlListDb.close();
			} catch (Exception e) {
				owner.showToast(e.toString());
			}
		}

		// Walks a fixed 114 indexes, so checkedStates, sorehIds and sorehNames must each cover
		// indexes 0 to 113.
		for (int d = 0; d < 114; d++) {
			boolean isChecked = owner.adapter.checkedStates.get(d);
			if (isChecked) {
				if (!checkStr.contains("" + ((char) d))) {
					// volume of the sure, with a fallback when the lookup fails
					int vol;
					try {
						vol = owner.dbHelper.queryInt("select volume from volume where gid="
								+ owner.gharyId + " and sid=" + owner.sorehIds.get(d));
					} catch (Exception e) {
						owner.showToast("" + e.toString());
						// When the volume lookup throws, the fixed value 3096 is stored instead.
						vol = 3096;
					}

					SQLiteDatabase dbWritable = owner.dbHelper
							.getWritableDatabase();
					try {

						ContentValues val = new ContentValues();
						val.put("gid", owner.gharyId);
						val.put("sid", (Integer) (owner.sorehIds.get(d)));
						val.put("title", " دانلود سوره " + owner.sorehNames.get(d) + " " + owner.gharyName);
						// url and path get the same relative value, gharyTable/sid.ns.
						val.put("url", owner.gharyTable + "/"
								+ owner.sorehIds.get(d) + ".ns");
						val.put("path", owner.gharyTable + "/"
								+ owner.sorehIds.get(d) + ".ns");
						val.put("volume", vol);
						// Every new row starts with priority 0.
						val.put("priority", 0);
						dbWritable.insert("downloadList", null, val);

					} catch (Exception e) {
						Toast.makeText(owner.getApplicationContext(),
								e.toString(), 5000).show();
					}

				}
			} else {
				// remove from db
				if (checkStr.contains("" + ((char) d))) {

					SQLiteDatabase dbWritable = owner.dbHelper
							.getWritableDatabase();

					// Rows are matched on both sid and gid, so queues of other gharyId values are
					// untouched.
					dbWritable.delete("downloadList", "sid=? and gid=?",
							new String[] { owner.sorehIds.get(d) + "",
									owner.gharyId + "" });
				}
			}
		}

		// Opens dl_queues after every click, whether or not any rows changed.
		Intent i = new Intent(
				owner, dl_queues.class);
		owner.startActivity(i);
	}
}
