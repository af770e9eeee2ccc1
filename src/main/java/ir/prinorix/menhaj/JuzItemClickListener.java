/*
 * Turns a tap in the joze list into a Quran position. The tapped item's id is looked up as a jid
 * to find the joze's startId. That Quran row's sid and ayeh are then passed to saveSelection.
 */
package ir.prinorix.menhaj;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class JuzItemClickListener implements AdapterView.OnItemClickListener {
    final selectPage pageScreen;

    JuzItemClickListener(selectPage page) {
        this.pageScreen = page;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Both default to 1, so a missing row or a failed query still saves position 1, 1.
        int pa = 1;
        int ps = 1;
        try {
            // The adapter's item id is used as the jid, not the list position. startId is a Quran
            // row id.
            int sqid = Integer.valueOf(this.pageScreen.dbHelper.queryString("select startId from joze where jid=" + id).toString()).intValue();
            Cursor c1 = this.pageScreen.dbHelper.getReadableDatabase().rawQuery("select sid,ayeh from Quran where id=" + sqid, null);
            if (c1 != null && c1.moveToFirst()) {
                ps = c1.getInt(0);
                pa = c1.getInt(1);
            }
            if (c1 != null) {
                c1.close();
            }
        } catch (Exception e) {
            // The error is only shown, and saveSelection below still runs with the current values.
            Toast.makeText(this.pageScreen.getApplicationContext(), e.toString(), 3000).show();
        }
        this.pageScreen.saveSelection(Integer.valueOf(ps), Integer.valueOf(pa));
    }
}
