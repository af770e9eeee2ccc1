/*
 * Handles the confirm click of a dialog in which the user types an ayah number for the current
 * sura of Quran. The typed text is parsed and checked against the highest ayah stored for
 * quran.suraNo in the Quran table. Only a value in range reaches showAyah, and also playFrom if
 * audio is playing. The dialog closes only on that path.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class AyahNumberDialogListener implements View.OnClickListener {
    final Quran quran;
    private final Dialog dialog;

    AyahNumberDialogListener(Quran quran, Dialog dialog) {
        this.quran = quran;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        try {
            // Empty or non-numeric input makes parseInt throw, which lands in the catch below and
            // leaves the dialog open.
            Integer ayahNumber = Integer.valueOf(Integer.parseInt(((EditText) this.dialog.findViewById(R.id.et_sure_ahye)).getText().toString()));

            Integer maxAyah = this.quran.dbHelper.queryInt("select max(ayeh) from Quran where sid=" + this.quran.suraNo);

            if (ayahNumber.intValue() <= 0) {
                Toast.makeText(this.quran.getApplicationContext(),
                        "\u0634\u0645\u0627\u0631\u0647 \u0622\u064a\u0647 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u064a\u062d \u0646\u064a\u0633\u062a!",
                        3000).show();
                return;
            }

            // An entry above the maximum is replaced in the field by the maximum, so a second
            // click goes to the last ayah; e.g. 300 in a sura whose maximum is 286 becomes 286.
            if (ayahNumber.intValue() > maxAyah.intValue()) {
                ((EditText) this.dialog.findViewById(R.id.et_sure_ahye)).setText("" + maxAyah);
                Toast.makeText(this.quran.getApplicationContext(),
                        "\u0627\u064a\u0646 \u0633\u0648\u0631\u0647 \u0641\u0642\u0637 " + maxAyah
                        + " \u0622\u064a\u0647 \u062f\u0627\u0631\u062f", 3000).show();
                return;
            }

            // showAyah gets a zero-based index while playFrom gets the typed number, so ayah 5 is
            // shown as index 4.
            this.quran.showAyah(this.quran.suraNo, ayahNumber.intValue() - 1);
            if (Quran.player.isPlaying()) {
                Quran.playFrom(this.quran, this.quran.suraNo, ayahNumber);
            }
            this.dialog.dismiss();
        } catch (Exception e) {
            Toast.makeText(this.quran.getApplicationContext(),
                    "\u0634\u0645\u0627\u0631\u0647 \u0622\u064a\u0647 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u064a\u062d \u0646\u064a\u0633\u062a",
                    3000).show();
        }
    }
}
