/*
 * Syncs selectPage's fields when the txtJuz number is edited. afterTextChanged caps the number to
 * 1..30 and scrolls juzListView to it. It then reads the first Quran row of that joze and writes
 * its ayeh, sid and the pages and hezb ids whose ranges contain it into the other fields. The
 * shared initialized flag is cleared for the update so that the programmatic setText calls are
 * skipped by watchers checking it.
 */
package ir.prinorix.menhaj;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

final class JuzNumberWatcher implements TextWatcher {
    final selectPage pageScreen;

    JuzNumberWatcher(selectPage page) {
        this.pageScreen = page;
    }

    public final void afterTextChanged(Editable s) {
        // The flag is the reentrancy guard shared with the other number watchers, and it is
        // cleared before any field is rewritten.
        if (this.pageScreen.initialized) {
            this.pageScreen.initialized = false;
            try {
                EditText jtext = (EditText) this.pageScreen.findViewById(R.id.txtJuz);
                int number = 0;
                try {
                    number = Integer.valueOf(jtext.getText().toString()).intValue();
                } catch (Exception e) {
                    // An empty or non-numeric value ends the update with the flag restored and the
                    // field left as typed.
                    this.pageScreen.initialized = true;
                    return;
                }
                // Out-of-range input is rewritten in place, for example 0 becomes "1" and 45
                // becomes "30". The caret is moved to the end so typing continues after the text.
                if (number <= 0) {
                    jtext.setText("1");
                    jtext.setSelection(jtext.getText().length());
                    number = 1;
                }
                if (number > 30) {
                    jtext.setText("30");
                    jtext.setSelection(jtext.getText().length());
                    number = 30;
                }
                try {
                    // List positions are zero-based, so juz 1 is row 0. Any failure to scroll is
                    // ignored.
                    this.pageScreen.juzListView.setSelection(number - 1);
                } catch (Exception exception) {
                }
                // The joze row's startId is the Quran row id of its first entry, and the lookups
                // below read that row.
                int qid = Integer.valueOf(this.pageScreen.dbHelper.queryString("select startId from joze where jid=" + number).toString()).intValue();
                int aya = Integer.valueOf(this.pageScreen.dbHelper.queryString("select ayeh from Quran where id=" + qid).toString()).intValue();
                EditText atext = (EditText) this.pageScreen.findViewById(R.id.txtIaye);
                atext.setText(String.valueOf(aya));
                int sura = Integer.valueOf(this.pageScreen.dbHelper.queryString("select sid from Quran where id=" + qid).toString()).intValue();
                EditText stext = (EditText) this.pageScreen.findViewById(R.id.txtSore);
                stext.setText(String.valueOf(sura));
                // Page and hezb are found by range containment of that Quran row id. txtJuz itself
                // is not rewritten unless it was capped above.
                String pageNumber = this.pageScreen.dbHelper.queryString("select pid from pages  where startId<=" + qid + " and endId>=" + qid).toString();
                ((EditText) this.pageScreen.findViewById(R.id.txtPage)).setText(pageNumber);
                String hezbNumber = this.pageScreen.dbHelper.queryString("select hid from hezb  where startId<=" + qid + " and endId>=" + qid).toString();
                ((EditText) this.pageScreen.findViewById(R.id.txtHizb)).setText(hezbNumber);
            } catch (Exception e2) {
                // The "4" prefix marks this watcher in the message. The flag is still restored
                // after an error.
                Toast.makeText(this.pageScreen.context, "4" + e2.toString(), Toast.LENGTH_LONG).show();
            }
            this.pageScreen.initialized = true;
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
