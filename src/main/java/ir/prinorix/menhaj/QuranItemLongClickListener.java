/*
 * Long-press handler for the ayah list: stores the pressed row's item id as the selected ayah and
 * opens the playback dialog.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.AdapterView;

final class QuranItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final Quran quran;

	QuranItemLongClickListener(Quran quran)
	{
		this.quran = quran;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View arg1, int pos, long arg3)
	{
		long positon = this.quran.ayahList.getItemIdAtPosition(pos);
		// An id of 500 is swapped for the previous row's id: pressing row 7 whose id is 500
		// selects row 6's id.
		if (positon == 500L)
		{
			positon = this.quran.ayahList.getItemIdAtPosition(pos - 1);
		}
		this.quran.selectedAyah = Integer.valueOf(String.valueOf(positon));
		// The flag makes the next word lookup skip; returning true consumes the press.
		WordLookup.skipNextLookup = true;
		this.quran.showPlaybackDialog();
		return true;
	}
}
