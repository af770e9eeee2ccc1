/*
 * Syncs selectPage's fields when the txtSore number is edited. afterTextChanged caps the number to
 * 1..114, scrolls surahListView to it and resets txtIaye to "1". It then finds the Quran row for
 * that pair and writes the pages, hezb and joze ids whose startId..endId range contains it. The
 * shared initialized flag is cleared for the update so that the programmatic setText calls are
 * skipped by watchers checking it.
 */
package ir.prinorix.menhaj;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

final class SuraNumberWatcher implements TextWatcher {
    final selectPage pageScreen;

    SuraNumberWatcher(selectPage page) {
        this.pageScreen = page;
    }

    public final void afterTextChanged(Editable s) {
        // The initial 114 is always replaced by the parsed value before it is used.
        int snumber = 114;
        // The flag is the reentrancy guard shared with the other number watchers.
        if (this.pageScreen.initialized) {
            this.pageScreen.initialized = false;
            try {
                EditText versestext = (EditText) this.pageScreen.findViewById(R.id.txtSore);
                try {
                    snumber = Integer.parseInt(versestext.getText().toString());
                } catch (Exception e) {
                    // An empty or non-numeric value ends the update with the flag restored and the
                    // field left as typed.
                    this.pageScreen.initialized = true;
                    return;
                }
                // Out-of-range input is rewritten in place, for example 0 becomes "1" and 200
                // becomes "114". The caret is moved to the end of the new text.
                if (snumber <= 0) {
                    versestext = (EditText) this.pageScreen.findViewById(R.id.txtSore);
                    versestext.setText("1");
                    versestext.setSelection(versestext.getText().length());
                    snumber = 1;
                }
                if (snumber > 114) {
                    EditText versestext2 = (EditText) this.pageScreen.findViewById(R.id.txtSore);
                    versestext2.setText("114");
                    versestext2.setSelection(versestext2.getText().length());
                    snumber = 114;
                }
                try {
                    // List positions are zero-based, so number 1 is row 0. A scroll failure is
                    // only reported with a toast.
                    this.pageScreen.surahListView.setSelection(snumber - 1);
                } catch (Exception e2) {
                    Toast.makeText(this.pageScreen.getApplicationContext(), e2.toString(), 5000).show();
                }
                ((EditText) this.pageScreen.findViewById(R.id.txtIaye)).setText("1");
                // This Quran row id, for the pair with ayeh 1, is the key for the three range
                // lookups that follow.
                String aya = this.pageScreen.dbHelper.queryString("select id from Quran where sid=" + snumber + " and ayeh=1").toString();
                String pageNumber = this.pageScreen.dbHelper.queryString("select pid from pages where startId<=" + aya + " and endId>=" + aya).toString();
                ((EditText) this.pageScreen.findViewById(R.id.txtPage)).setText(pageNumber);
                String hezbNumber = this.pageScreen.dbHelper.queryString("select hid from hezb  where startId<=" + aya + " and endId>=" + aya).toString();
                ((EditText) this.pageScreen.findViewById(R.id.txtHizb)).setText(hezbNumber);
                String jozNumber = this.pageScreen.dbHelper.queryString("select jid from joze  where startId<=" + aya + " and endId>=" + aya).toString();
                ((EditText) this.pageScreen.findViewById(R.id.txtJuz)).setText(jozNumber);
            } catch (Exception e3) {
                // The error is shown, and the flag is still restored below.
                Toast.makeText(this.pageScreen.context, e3.toString(), Toast.LENGTH_LONG).show();
            }
            // Restoring the flag here re-enables all the watchers that share it.
            this.pageScreen.initialized = true;
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
