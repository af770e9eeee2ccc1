/*
 * Handles the confirm click of a page-number dialog. The typed page is raised to 1 when below it
 * and refused above 604, then looked up in the pages table for its startId. That row id is mapped
 * through the Quran table to a sura and ayah. The result is passed to showAyah, and to playFrom
 * while audio plays, before the dialog is dismissed.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class PageNumberDialogListener implements View.OnClickListener {
    final Quran quran;
    private final Dialog dialog;

    PageNumberDialogListener(Quran quran, Dialog dialog) {
        this.quran = quran;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        int surahNumber;
        int ayahNumber;

        try {
            Integer pageNumber = Integer.valueOf(Integer.parseInt(((EditText) this.dialog.findViewById(R.id.et_sure_safhe)).getText().toString()));
            // Zero or negative pages quietly become page 1 rather than being refused.
            if (pageNumber.intValue() <= 0) {
                pageNumber = 1;
            }
            // Unlike the lower bound, a page over 604 resets the field to 604 and keeps the dialog
            // open.
            if (pageNumber.intValue() > 604) {
                Toast.makeText(this.quran.getApplicationContext(),
                        "\u0628\u0632\u0631\u06af\u062a\u0631\u064a\u0646 \u0634\u0645\u0627\u0631\u0647 \u0635\u0641\u062d\u0647 604 \u0645\u064a \u0628\u0627\u0634\u062f",
                        3000).show();
                ((EditText) this.dialog.findViewById(R.id.et_sure_safhe)).setText("604");
                return;
            }

            String startId = this.quran.dbHelper.queryString("select startId from pages  where pid=" + pageNumber).toString();

            Cursor cursor = this.quran.dbHelper.getReadableDatabase().rawQuery("select sid,ayeh from Quran where id=" + startId, null);

            // A missing row falls back to sura 1, ayah 1 instead of failing.
            if (cursor == null || !cursor.moveToFirst()) {
                surahNumber = 1;
                ayahNumber = 1;
            } else {
                surahNumber = cursor.getInt(0);
                ayahNumber = cursor.getInt(1);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // A parse or query failure shows a toast and returns before surahNumber and ayahNumber
            // are read, which is why they are only used after the try.
            Toast.makeText(this.quran.getApplicationContext(),
                    "\u0634\u0645\u0627\u0631\u0647 \u0635\u0641\u062d\u0647 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u064a\u062d \u0646\u064a\u0633\u062a",
                    3000).show();
            return;
        }

        // The ayah is lowered by one for showAyah, as in AyahNumberDialogListener, while playFrom
        // gets the unshifted value.
        this.quran.showAyah(surahNumber, ayahNumber - 1);
        if (Quran.player.isPlaying()) {
            Quran.playFrom(this.quran, surahNumber, ayahNumber);
        }
        this.dialog.dismiss();
    }
}
