/*
 * Handles a tap in the translation picker of the learning activity. A row whose keytxt reads "new"
 * opens DownloadTarjomeh. Any other row becomes the active translation: its titletxt goes to
 * footerText, its keytxt goes to translationTable, and the style settings are saved. The current
 * ayah or word meaning is then redrawn. A redraw failure is shown as a toast prefixed "ch:"
 * instead of being thrown, and the dialog is dismissed on both paths.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class TranslationPickListener implements AdapterView.OnItemClickListener {
   final learning activity;
   private final Dialog dialog;

   TranslationPickListener(learning activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
      String table = ((TextView)itemView.findViewById(R.id.keytxt)).getText().toString();
      // The match is exact and case-sensitive, so only the literal key "new" leads to the download
      // screen.
      if(table.equals("new")) {
         Intent intent = new Intent(this.activity, DownloadTarjomeh.class);
         this.activity.startActivity(intent);
         this.dialog.dismiss();
      } else {
         this.activity.footerText = ((TextView)itemView.findViewById(R.id.titletxt)).getText().toString();
         this.activity.translationTable = ((TextView)itemView.findViewById(R.id.keytxt)).getText().toString();
         // Settings are saved before the redraw, so the chosen translation is stored even if the
         // redraw throws.
         this.activity.saveStyleSettings();
         this.activity.enabled = true;

         try {
            // Redraw happens only when ayahIds is non-empty. An out-of-range ayahIndex falls back
            // to refreshMeaning(currentWordId).
            if(this.activity.ayahIds != null && this.activity.ayahIds.size() > 0) {
               // Both bounds are checked: with 5 ayahIds, indexes 0 to 4 take the redraw path,
               // while -1 or 5 fall through to refreshMeaning.
               if(this.activity.ayahIndex.intValue() >= 0 & this.activity.ayahIndex.intValue() < this.activity.ayahIds.size()) {
                  // Step back one so that showNextAyah() redisplays the current ayah
                  this.activity.ayahIndex = this.activity.ayahIndex.intValue() - 1;
                  this.activity.showNextAyah();
               } else {
                  learning.refreshMeaning(this.activity, this.activity.currentWordId);
               }
            }
         } catch (Exception e) {
            // Catching here ensures that the dismiss below still runs when the redraw throws.
            this.activity.showToast((new StringBuilder("ch:")).append(e.toString()).toString());
         }

         this.dialog.dismiss();
      }
   }
}
