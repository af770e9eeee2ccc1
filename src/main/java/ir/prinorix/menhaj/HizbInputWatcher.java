/*
 * Keeps the page-selection form in step when the user types a hizb number. It clamps the number to
 * 1..120 and scrolls the hizb list to it. It then looks up the hizb's first verse id in the
 * database and fills the verse, surah, page and juz fields from it. The shared initialized flag on
 * selectPage is cleared for the whole update so the setText calls made here do not re-enter this
 * watcher or PageInputWatcher, and it is set back before the method returns.
 */
package ir.prinorix.menhaj;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

final class HizbInputWatcher implements TextWatcher{

	private final selectPage page;
    
    HizbInputWatcher(selectPage page) {
    	this.page = page;
    }

    public void afterTextChanged(Editable s) {
    		String page;
    		int hizb;
    		String joz;
    	// the flag stops the other watchers from reacting while this one fills their fields
    	if (this.page.initialized){
    		this.page.initialized = false;
        try{
        	EditText hizbno = (EditText) this.page.findViewById(R.id.txtHizb);
        	hizb = 1;
        	try {
            	// A blank or non-numeric field, such as an empty one, changes nothing else and
            	// only restores the flag.
            	hizb = Integer.valueOf(hizbno.getText().toString());
			} catch (Exception e) {
				    this.page.initialized = true;
				    return;
			}	
            // Zero or negative input is rewritten to 1 and the cursor moved to the end, so typing
            // 0 shows 1.
            if (hizb <= 0){
            	hizbno.setText("1");
	            hizbno.setSelection(hizbno.getText().length());
	            hizb = 1;
            }
            // Larger values are clamped in both the variable and the field, e.g. 150 becomes 120.
            if (hizb > 120){
            	hizb = 120;
	            hizbno.setText("120");
	            hizbno.setSelection(hizbno.getText().length());
            }
            try {
            	// List rows are zero-based, so hizb 7 selects row 6; a failure here is dropped so
            	// the field updates still run.
            	this.page.hizbListView.setSelection(hizb - 1);
            } catch (Exception e) {
			}
            // Every later field derives from this one verse id; a missing row makes a conversion
            // throw, and the outer catch shows it in a toast.
            int startid = Integer.valueOf(this.page.dbHelper.queryString("select startId from hezb where hid="+hizb).toString());
            int ayeh = Integer.valueOf(this.page.dbHelper.queryString("select ayeh from Quran where id="+startid).toString());
            EditText ayehno = (EditText) this.page.findViewById(R.id.txtIaye);
            ayehno.setText(String.valueOf(ayeh));
            int sid = Integer.valueOf(this.page.dbHelper.queryString("select sid from Quran where id="+startid).toString());
            EditText surehno = (EditText) this.page.findViewById(R.id.txtSore);
            surehno.setText(String.valueOf(sid));
            // Page and juz are found by range: the row whose startId..endId span contains startid.
            page = this.page.dbHelper.queryString("select pid from pages  where startId<="+startid+" and endId>="+startid).toString();
            EditText pageno = (EditText) this.page.findViewById(R.id.txtPage);
            pageno.setText(page);
            joz = this.page.dbHelper.queryString("select jid from joze  where startId<="+startid+" and endId>="+startid).toString();
            EditText juzno = (EditText) this.page.findViewById(R.id.txtJuz);
            juzno.setText(joz);
        } catch (Exception e) {
        	Toast.makeText(this.page.context, "3"+e.toString(), Toast.LENGTH_LONG).show();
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
