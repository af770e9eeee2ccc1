/*
 * The yes button of the single-row delete confirmation. It reaches the dl_queues screen through
 * parent.adapter.owner and the row ids through parent.adapter.downloadIds. It opens a new
 * QuranDbHelper on the screen and deletes one downloadList row. On success it reloads the list,
 * refreshes itemCount and resets the action label.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

final class QueueDeleteConfirmListener implements View.OnClickListener {
   final QueueDeleteDialogListener parent;
   private final Dialog dialog;
   /**
    * The tapped button inside a list row; the ListView turns it into a position only when the
    * confirmation is clicked.
    */
   private final View itemView;

   QueueDeleteConfirmListener(QueueDeleteDialogListener parent, View itemView, Dialog dialog) {
      this.parent = parent;
      this.itemView = itemView;
      this.dialog = dialog;
   }

   /**
    * Deletes the downloadList row whose id is the downloadIds entry at the row's current list
    * position.
    */
   public final void onClick(View view) {
      try {
         this.parent.adapter.owner.dbHelper = new QuranDbHelper(this.parent.adapter.owner);
         // Example for the id clause below: if the tapped view sits at position 2 and downloadIds
         // holds 7, 9 and 12, the clause becomes id=12. A view no longer in the list gives
         // position -1, get then throws, and the catch just closes the dialog.
         SQLiteDatabase database = this.parent.adapter.owner.dbHelper.getWritableDatabase();
         // The position is looked up now rather than when the dialog opened, so it follows the
         // list's current state.
         StringBuilder where = (new StringBuilder("id=")).append(this.parent.adapter.downloadIds.get(this.parent.adapter.owner.listView.getPositionForView(this.itemView)));
         // Queue state is reset only when a row was actually removed. Otherwise, or on any
         // exception, the dialog just closes.
         if(database.delete("downloadList", where.toString(), (String[])null) > 0) {
            // Flags BroadcastService to cancel its current work.
            BroadcastService.errorCount = 2;
            BroadcastService.cancelRequested = true;
            this.parent.adapter.owner.loadDownloadList();
            // The count comes from gharyList, not downloadList.
            this.parent.adapter.owner.itemCount = Integer.valueOf(this.parent.adapter.owner.dbHelper.queryString("select count(*) from gharyList").toString());
            if(this.parent.adapter.owner.itemCount.intValue() < 0) {
               this.parent.adapter.owner.emptyView.setVisibility(View.VISIBLE);
            }

            this.parent.adapter.owner.actionLabel.setText("شروع دانلود");
            this.dialog.dismiss();
            return;
         }
      } catch (Exception e) {
         ;
      }

      this.dialog.dismiss();
   }
}
