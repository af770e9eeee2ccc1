/*
 * Keeps the page-selection form in step when the user types a page number. It clamps the number to
 * 1..604, scrolls the page list to it, then looks up the page's first verse id. From that id it
 * fills the verse, surah, hizb and juz fields. It shares the initialized flag with
 * HizbInputWatcher: the flag is cleared while this watcher's own setText calls run, so neither
 * watcher reacts to them, and it is restored before returning.
 */
package ir.prinorix.menhaj;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

final class PageInputWatcher implements TextWatcher{

	private final selectPage page;
    
    PageInputWatcher(selectPage page) {
    	this.page = page;
    }

    public void afterTextChanged(Editable s) {
    		int page2;
    		String hizb;
    		String joz;
    	// the flag stops the other watchers from reacting while this one fills their fields
    	if (this.page.initialized){
        this.page.initialized = false;
        try{
        	EditText pageno = (EditText) this.page.findViewById(R.id.txtPage);
        	page2 = 604;
        	try {
            	// An empty or non-numeric field leaves the other fields alone and just restores
            	// the flag; the 604 set above is overwritten on success.
            	page2 = Integer.valueOf(pageno.getText().toString());
			} catch (Exception e) {
				    this.page.initialized = true;
				    return;
			}	
            // Zero or negative input becomes 1 in both field and variable, with the cursor moved
            // to the end.
            if (page2 <= 0){
            	pageno.setText("1");
	            pageno.setSelection(pageno.getText().length());
	            page2 = 1;
            }
            // Values above 604 are clamped, e.g. 700 becomes 604.
            if (page2 > 604){
            	page2 = 604;
	            pageno.setText("604");
	            pageno.setSelection(pageno.getText().length());
            }
            try {
            	// Rows are zero-based, so page 10 selects row 9; unlike the hizb watcher, a
            	// failure here is reported in a toast before the lookups continue.
            	this.page.pageListView.setSelection(page2 - 1);
            } catch (Exception e) {
            	Toast.makeText(this.page.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
            // All later fields come from this verse id; a missing row makes a conversion throw and
            // ends in the outer toast.
            int startid = Integer.valueOf(this.page.dbHelper.queryString("select startId from pages where pid="+page2).toString());
            int ayeh = Integer.valueOf(this.page.dbHelper.queryString("select ayeh from Quran where id="+startid).toString());
            EditText ayehno = (EditText) this.page.findViewById(R.id.txtIaye);
            ayehno.setText(String.valueOf(ayeh));
            int sid = Integer.valueOf(this.page.dbHelper.queryString("select sid from Quran where id="+startid).toString());
            EditText surehno = (EditText) this.page.findViewById(R.id.txtSore);
            surehno.setText(String.valueOf(sid));
            // Hizb and juz are matched by range: the row whose startId..endId span contains
            // startid.
            hizb = this.page.dbHelper.queryString("select hid from hezb  where startId<="+startid+" and endId>="+startid).toString();
            EditText hizbno = (EditText) this.page.findViewById(R.id.txtHizb);
            hizbno.setText(hizb);
            joz = this.page.dbHelper.queryString("select jid from joze  where startId<="+startid+" and endId>="+startid).toString();
            EditText juzno = (EditText) this.page.findViewById(R.id.txtJuz);
            juzno.setText(joz);
        } catch (Exception e) {
        	Toast.makeText(this.page.context, "2"+e.toString(), Toast.LENGTH_LONG).show();
		}
        this.page.initialized = true;
        }
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }
    
}
