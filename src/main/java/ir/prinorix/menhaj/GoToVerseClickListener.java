/*
 * Reads the txtSore and txtIaye fields and hands both numbers to selectPage.saveSelection.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class GoToVerseClickListener implements View.OnClickListener {
    final selectPage pageScreen;

    GoToVerseClickListener(selectPage page) {
        this.pageScreen = page;
    }

    public final void onClick(View view) {
        EditText atext = (EditText) this.pageScreen.findViewById(R.id.txtIaye);
        EditText stext = (EditText) this.pageScreen.findViewById(R.id.txtSore);
        // If either field fails to parse, for example when it is empty, a toast is shown and
        // saveSelection is not called.
        try {
            int sura = Integer.parseInt(stext.getText().toString());
            int aya = Integer.parseInt(atext.getText().toString());
            this.pageScreen.saveSelection(Integer.valueOf(sura), Integer.valueOf(aya));
        } catch (Exception exception) {
            Toast.makeText(this.pageScreen.context, "please insert number", Toast.LENGTH_LONG).show();
        }
    }
}
