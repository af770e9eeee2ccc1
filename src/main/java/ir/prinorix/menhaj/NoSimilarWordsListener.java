/*
 * Click handler that only shows a fixed toast through WordLookup.showToast; it reads nothing from
 * the owner it keeps.
 */
package ir.prinorix.menhaj;

import android.view.View;

final class NoSimilarWordsListener implements View.OnClickListener
{
	final WordLookup owner;

	NoSimilarWordsListener(WordLookup owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		WordLookup.showToast("\u0643\u0644\u0645\u0627\u062a \u0645\u0634\u0627\u0628\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f !");
	}

}
