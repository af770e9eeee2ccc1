/*
 * On click, applies the Quran screen's current selection and only then dismisses its
 * selectionDialog.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class QuranCloseListener
    implements android.view.View.OnClickListener
{

    final Quran activity;

    QuranCloseListener(Quran quran)
    {
        super();
        activity = quran;
    }

    @Override
    public final void onClick(View view)
    {
        activity.applySelection();
        activity.selectionDialog.dismiss();
    }
}
