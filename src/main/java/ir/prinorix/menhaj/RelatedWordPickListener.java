/*
 * Item click handler for the related words list of WordLookup. The tapped entry's id becomes
 * loghatId, and the lookup dialog is shown for that id.
 */
package ir.prinorix.menhaj;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class RelatedWordPickListener implements AdapterView.OnItemClickListener {
		RelatedWordPickListener(WordLookup lookup) {
			this.owner = lookup;
		}
		
		@Override
		public final void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
			try{
				// Each relatedWords entry is a String array whose element 0 is the numeric id; a
				// bad entry is caught and toasted.
				String fav2LoghatId[] = (String[]) owner.relatedWords.get(position);
				owner.loghatId = Integer.valueOf(fav2LoghatId[0]);
				owner.showDialog();
			} catch(Exception e2) {
				Toast.makeText(WordLookup.context, e2.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		
		/**
		 * The lookup whose relatedWords it reads and whose loghatId it sets.
		 */
		final WordLookup owner;

	}
