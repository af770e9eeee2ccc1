/*
 * Keeps the txtSore, txtIaye, txtPage, txtHizb and txtJuz fields of selectPage consistent when the
 * txtIaye number is edited. afterTextChanged parses the txtSore and txtIaye numbers, caps the
 * txtIaye number using the soreh and Quran tables, and resolves the pair to a Quran row id. It
 * then writes the pages, hezb and joze ids whose startId..endId range holds that row into the
 * other fields. The shared pageScreen.initialized flag is cleared for the whole update and
 * restored on every exit, so edits made here are skipped by watchers that check the same flag.
 */
package ir.prinorix.menhaj;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

final class AyahNumberWatcher implements TextWatcher {
    final selectPage pageScreen;

    AyahNumberWatcher(selectPage page) {
        this.pageScreen = page;
    }

    public final void afterTextChanged(Editable s) {
        // The flag doubles as a reentrancy guard, and the setText calls below fire text watchers
        // again while it is false.
        if (this.pageScreen.initialized) {
            this.pageScreen.initialized = false;
            try {
                EditText snumbertext = (EditText) this.pageScreen.findViewById(R.id.txtSore);
                int snumber = 0;
                try {
                    snumber = Integer.parseInt(((EditText) this.pageScreen.findViewById(R.id.txtSore)).getText().toString());
                } catch (Exception e) {
                    // A txtSore value that is not a number, empty included, is replaced by "1" and
                    // the lookup continues with 1.
                    snumbertext.setText("1");
                    snumbertext.setSelection(snumbertext.getText().length());
                    snumber = 1;
                }
                EditText atext = (EditText) this.pageScreen.findViewById(R.id.txtIaye);
                int anumber;
                try {
                    anumber = Integer.valueOf(atext.getText().toString()).intValue();
                } catch (Exception e2) {
                    // The flag must be restored before this early return, or every later edit
                    // would be ignored. This covers a txtIaye value that is empty or not a number.
                    this.pageScreen.initialized = true;
                    return;
                }
                // Clamp the verse number to the last verse of the surah
                int mx = Integer.valueOf(this.pageScreen.dbHelper.queryString("select endId from soreh where sid=" + snumber).toString()).intValue();
                // endId of the soreh row is a Quran row id, and that row's ayeh is the largest
                // allowed number. For example, if that ayeh is 7 and the field holds 9, the field
                // is rewritten to "7".
                int mxa = Integer.valueOf(this.pageScreen.dbHelper.queryString("select ayeh from Quran where id=" + mx).toString()).intValue();
                if (anumber > mxa) {
                    atext.setText(String.valueOf(mxa));
                    atext.setSelection(atext.getText().length());
                    anumber = mxa;
                }
                // The Quran row id for the pair is the key compared against each range table
                // below.
                String aya = this.pageScreen.dbHelper.queryString("select id from Quran where sid=" + snumber + " and ayeh=" + anumber).toString();
                String pageNumber = this.pageScreen.dbHelper.queryString("select pid from pages where startId<=" + aya + " and endId>=" + aya).toString();
                ((EditText) this.pageScreen.findViewById(R.id.txtPage)).setText(pageNumber);
                String hezbNumber = this.pageScreen.dbHelper.queryString("select hid from hezb  where startId<=" + aya + " and endId>=" + aya).toString();
                ((EditText) this.pageScreen.findViewById(R.id.txtHizb)).setText(hezbNumber);
                String jozNumber = this.pageScreen.dbHelper.queryString("select jid from joze  where startId<=" + aya + " and endId>=" + aya).toString();
                ((EditText) this.pageScreen.findViewById(R.id.txtJuz)).setText(jozNumber);
            } catch (Exception e22) {
                // The "1" prefix shows which watcher raised the error. The flag is still restored
                // afterwards.
                Toast.makeText(this.pageScreen.context, "1" + e22.toString(), 2000).show();
            }
            this.pageScreen.initialized = true;
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
