/*
 * Fills tbldate in report1's database when the confirm dialog's button is pressed. One row is
 * inserted for each day number around today, each with time "1". The report then shows a toast and
 * the dialog is closed.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

final class InsertDateRangeClickListener implements View.OnClickListener {
    final report1 report;
    private final Dialog dialog;

    InsertDateRangeClickListener(report1 report, Dialog confirmDialog) {
        this.report = report;
        this.dialog = confirmDialog;
    }

    public final void onClick(View buttonView) {
        try {
            SQLiteDatabase sQLiteDatabase = this.report.database.getWritableDatabase();
            int todayOrdinal = report1.todayNumber();
            // Fill rows from 20 days before to 100 days after the current day
            for (int i = todayOrdinal - 20; i < todayOrdinal + 100; i++) {
                ContentValues values = new ContentValues();
                values.put("time", "1");
                // The day number is stored as its decimal string.
                values.put("date", new StringBuilder(String.valueOf(i)).toString());
                sQLiteDatabase.insert("tbldate", null, values);
            }
            this.report.showToast("end");
            // The dialog is only dismissed after all inserts succeed. Any exception leaves it open
            // with no message.
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
