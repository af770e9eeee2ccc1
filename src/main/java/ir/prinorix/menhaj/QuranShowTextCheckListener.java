/*
 * Sets owner.showText from the check box, saves settings and redraws the current aya so the change
 * shows at once.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.CheckBox;

final class QuranShowTextCheckListener implements View.OnClickListener{
    final Quran owner;

    QuranShowTextCheckListener(Quran quran)
    {
        owner = quran;
    }

    public final void onClick(View view)
    {
    	Boolean checked = ((CheckBox)view).isChecked() ;
    	if(checked)
    		owner.showText = true;
    	else
    		owner.showText = false;
    	owner.saveSettings();
    	owner.displayAyeh(owner.suraNo, owner.ayehNo);
    }
}
