/*
 * Toggles the keep-screen-on window flag of the Quran screen from a check box click, mirrors it in
 * owner.keepScreenOn and saves settings.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

final class QuranKeepScreenOnListener implements View.OnClickListener{
    final Quran owner;

    QuranKeepScreenOnListener(Quran quran)
    {
        owner = quran;
    }

    public final void onClick(View view)
    {
    	// The clicked view must be a CheckBox, or this cast throws.
    	boolean checked = ((CheckBox)view).isChecked() ;
    	if(checked){
    		owner.keepScreenOn = true;
    		owner.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	}else{
    		owner.keepScreenOn = false;
    		owner.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	}
    	owner.saveSettings();
    }
}
