/*
 * Turns a tap in the pages list into a Quran position. The tapped item's id is looked up as a pid
 * to find the page's startId. That Quran row's sid and ayeh are then passed to saveSelection.
 */
package ir.prinorix.menhaj;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class PageItemClickListener implements AdapterView.OnItemClickListener {
    final selectPage pageScreen;

    PageItemClickListener(selectPage page) {
        this.pageScreen = page;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Both default to 1, so a failed lookup still saves position 1, 1.
        int pa = 1;
        int ps = 1;
        try {
            // startId is kept as the string returned by queryString and placed directly into the
            // next query.
            String pqid = this.pageScreen.dbHelper.queryString("select startId from pages  where pid=" + id).toString();
            Cursor c1 = this.pageScreen.dbHelper.getReadableDatabase().rawQuery("select sid,ayeh from Quran where id=" + pqid, null);
            // When there is no cursor or no row, both values stay at their default of 1.
            if (c1 == null || !c1.moveToFirst()) {
                ps = 1;
            } else {
                ps = c1.getInt(0);
                pa = c1.getInt(1);
            }
            if (c1 != null) {
                c1.close();
            }
        } catch (Exception e) {
            // The error is only shown, and saveSelection below still runs.
            Toast.makeText(this.pageScreen.getApplicationContext(), e.toString(), 3000).show();
        }
        this.pageScreen.saveSelection(Integer.valueOf(ps), Integer.valueOf(pa));
    }
}
