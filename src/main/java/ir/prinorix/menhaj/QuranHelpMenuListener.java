/*
 * Menu click handler that hides the Quran activity's menu, sets help's static mode to 1 and starts
 * the help activity.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class QuranHelpMenuListener implements View.OnClickListener
{
    final Quran owner;

    QuranHelpMenuListener(Quran quran)
    {
        owner = quran;
    }

    public final void onClick(View view)
    {
    	owner.hideMenu();
    	// help.mode is static and is set before startActivity, so the value is in place when help
    	// starts.
    	help.mode = 1;
    	owner.startActivity(new Intent(owner, help.class));
    }
}
